/*
 * Lets the user add or edit one interview address. The address comes from a location picker and a
 * door-plate note is typed in; the result is then saved or deleted through the view model. Launch
 * data (the address bean, job record and interview id) is read first, then the views are filled,
 * listeners attached and view model results observed. A point chosen in the picker is kept in
 * poiItem and copied into addressBean, together with the door-plate text, only at save time. A
 * non-zero addressId marks an existing address, which enables the delete action and is saved as an
 * update.
 */
package com.mitera.hunter.component.interview.component.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.viewmodel.HInterviewAddressViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.zalsara.lbase.widget.T;

public class HunterAddLocationActivity extends HunterBaseActivity<HInterviewAddressViewModel> implements View.OnClickListener {

    private String resultSource;
    private String doorPlateText;

    private ImageView selectAddressIcon;
    private MTextView addressText;
    private MEditText detailEdit;
    private MTextView countText;
    private MButton saveButton;

    private JobRecord jobRecord;
    private HunterServerInterviewAddresslBean addressBean;
    private TextLengthLimiter inputLimiter;
    private PoiItem poiItem;
    private Long interviewId;

    /**
     * Packs the address bean, job record and interview id as extras and launches for a result. The
     * extra keys must match the ones read in readIntentExtras.
     */
    public static void start(Context context, HunterServerInterviewAddresslBean addressBean, JobRecord job, long interviewId) {
        Intent intent = new Intent(context, HunterAddLocationActivity.class);
        intent.putExtra("jobrecord", job);
        intent.putExtra(ConfigKeys.dataEntity, addressBean);
        intent.putExtra(ConfigKeys.dataLong, interviewId);
        ActivityNavigator.startActivityForResult(context, intent, 130, 3);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_add_work_location;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and listeners read the fields filled by readIntentExtras, so it has to run first.
        readIntentExtras();
        initViews();
        setupListeners();
        observeViewModel();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        addressBean = (HunterServerInterviewAddresslBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        // Read back as a boxed Long, so it is null when the extra was not supplied; it is passed
        // on to saveAddress unchanged.
        interviewId = (Long) intent.getSerializableExtra(ConfigKeys.dataLong);
        // A missing bean is replaced by an empty one so later code can dereference it without
        // checks.
        if (addressBean == null) {
            addressBean = new HunterServerInterviewAddresslBean();
        }
        // Seeds the door-plate text so an untouched edit field still saves the existing value.
        doorPlateText = addressBean.doorPlate;

        jobRecord = (JobRecord) intent.getSerializableExtra("jobrecord");
    }

    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        titleView.setTitle("添加面试地址");

        selectAddressIcon = (ImageView) findViewById(R.id.iv_select_address);
        addressText = (MTextView) findViewById(R.id.tv_address);
        detailEdit = (MEditText) findViewById(R.id.tv_address_detail);
        countText = (MTextView) findViewById(R.id.input_count_tv);
        saveButton = (MButton) findViewById(R.id.bt_save_address);

        // An existing address fills the fields, switches the title to edit mode and adds a delete
        // action. A new one keeps the grey placeholder colour.
        if (addressBean.addressId != 0) {
            addressText.setText(addressBean.address);
            addressText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.hunter_color_333333));
            detailEdit.setText(addressBean.doorPlate);

            titleView.setTitle("编辑面试地址");
            titleView.setActionButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("hunter-chat-interview-delete-address").send();
                    viewModel.deleteAddress(addressBean);
                }
            });
        } else {
            titleView.setTitle("添加面试地址");
            addressText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.hunter_color_C7C7C7));
        }
    }


    private void setupListeners() {
        // The limiter drives the character counter under the field and the over-limit check in
        // saveAddress.
        inputLimiter = new TextLengthLimiter(this, 0, 20);

        selectAddressIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }

                String result = editable.toString().trim();
                // The counter is fed the trimmed text, while doorPlateText takes the field content
                // read through getTextContent.
                inputLimiter.updateCount(countText, result);
                doorPlateText = detailEdit.getTextContent();
            }
        });
    }

    private void observeViewModel() {
        // Both observers close the screen whenever a value arrives, whatever the Boolean holds.
        viewModel.getSaveSuccess().observe(getHostActivity(), state -> onSaveStateChanged(state));
        viewModel.getDeleteSuccess().observe(getHostActivity(), state -> onDeleteStateChanged(state));

    }

    private void onSaveStateChanged(Boolean state) {
        ActivityNavigator.finishActivity((Context) getHostActivity());
    }

    private void onDeleteStateChanged(Boolean state) {
        ActivityNavigator.finishActivity((Context) getHostActivity());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_save_address) {
            saveAddress();

        } else if (id == R.id.iv_select_address) {
            openLocationPicker(addressBean, jobRecord);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openLocationPicker(HunterServerInterviewAddresslBean addressBean, JobRecord jobRecord) {
        // The picked point is handled in onActivityResult.
        HunterSelectWorkLocationActivity.start(getHostActivity(), addressBean, jobRecord);
    }

    private void saveAddress() {
        // The checks run in this order: door-plate length limit, empty address label, missing
        // bean. The first failure shows a toast and stops the save.
        if (inputLimiter.isOverLimit(detailEdit.getTextContent())) {
            T.ss("超过字数限制");
            return;
        }

        if (TextUtils.isEmpty(addressText.getText())) {
            T.ss("面试地址不可为空");
            return;
        }

        if (addressBean == null) {
            T.ss("面试地址不可为空");
            return;
        }

        // Copies the point into the bean only if one was picked on this screen; otherwise the bean
        // keeps the address it was launched with.
        applyPoiItem(poiItem);

        addressBean.doorPlate = doorPlateText;

        // The third argument marks a new address: addressId 0 gives true, and any other id gives
        // false.
        viewModel.saveAddress(addressBean, interviewId, addressBean.addressId == 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current address untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The point is only held and displayed here; it is written into addressBean when the user
        // saves.
        PoiItem item = (PoiItem) data.getParcelableExtra(ConfigKeys.dataEntity);
        resultSource = data.getStringExtra(ConfigKeys.dataString);

        if (item != null) {
            this.poiItem = item;
            String city = item.getCityName();
            // The label joins city, area name and title with no separator, the same string that
            // applyPoiItem stores as the address.
            String address = city + item.getAdName() + item.getTitle();
            addressText.setTextWithVisibility(address, View.GONE);
            addressText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.hunter_color_333333));
        }
    }

    /**
     * Writes the city, the joined address, the coordinates narrowed from double to float, and the
     * door plate into the bean. A null item changes nothing.
     */
    public void applyPoiItem(PoiItem item) {
        if (item == null) {
            return;
        }

        addressBean.city = item.getCityName();
        addressBean.address = item.getCityName() + item.getAdName() + item.getTitle();
        addressBean.latitude = (float) item.getLatLonPoint().getLatitude();
        addressBean.longitude = (float) item.getLatLonPoint().getLongitude();
        addressBean.doorPlate = doorPlateText;
    }
}
