/*
 * Lets the user confirm a job's work location. The screen shows the street from a JobBean and a
 * house-number field checked by a TextLengthLimiter with a bound of 20. When the job has
 * coordinates, it also shows business areas fetched from the server for those coordinates. Tapping
 * the address opens the location picker under request code 101, and its result overwrites the
 * job's location fields and refreshes the form. Confirm checks the house number, then asks the
 * server whether the street is vague, and finishes with an intent carrying the translated address,
 * full address, house number, chosen business area and a vague flag.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.amap.api.services.core.PoiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBusinessAreaRequest;
import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.JobAddressCheckRequest;
import net.bradelia.api.JobAddressCheckResponse;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class SelectWorkLocationConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ItemView addressItem;//公司地址
    private EditText houseNumberEdit;//楼号
    private ZPUIRoundButton confirmButton;//确认按钮
    /**
     * Holds one CheckBox per business area, each tagged with its JobAreaListBean; finishWithResult
     * reads the checked box's tag back.
     */
    private FlexboxLayout businessContainer;
    private JobBean jobBean; //职位信息
    /**
     * Not read on this screen beyond being passed on to the picker intent.
     */
    private boolean editMode;


    /**
     * Set from the picker result; its type description is copied into translatedPoiAddress and
     * sent as poiType in the address check.
     */
    private PoiItem poiItem;

    private MTextView indicatorView;
    private TextLengthLimiter inputLengthLimiter;

    /**
     * Non-null only after the picker returns one; while set, getFullAddress uses its poiAddress
     * instead of composing the address from jobBean.
     */
    private ServerTranslatedPoiAddressBean translatedPoiAddress;
    /**
     * Set only when the server returns exactly one area, which keeps the chooser hidden; it is
     * reset to null on each load, so with two or more areas the checked box decides instead.
     */
    GetBusinessAreaResponse.JobAreaListBean selectedBusinessArea;

    /**
     * Launch intent; onCreate reads back the same two ConfigKeys extras.
     */
    public static Intent newIntent(Context context, JobBean jobBean, boolean editMode) {
        Intent intent = new Intent(context, SelectWorkLocationConfirmActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, jobBean);
        intent.putExtra(ConfigKeys.dataBoolean, editMode);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_location_confirm);
        final Intent intent = getIntent();
        jobBean = (JobBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        // Falling back to an empty JobBean lets later code read its fields without null checks;
        // its zero coordinates also stop fillFormFromJob from loading business areas.
        if (jobBean == null) {
            jobBean = new JobBean();
        }
        editMode = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
        inputLengthLimiter = new TextLengthLimiter(this, 20);

        // initViews must run first because fillFormFromJob writes into the views it looks up.
        initViews();
        fillFormFromJob();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(R.id.appTitleView);
        appTitleView.applyDefaultStyle();
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addressItem = findViewById(R.id.iv_location);
        addressItem.setOnClickListener(this);
        addressItem.setDividerVisibility(true);

        houseNumberEdit = findViewById(R.id.et_house_number);
        ScrollView scrollView = findViewById(R.id.scrollingContanier);
        // Both a click and gaining focus post the same delayed scroll. A click on a field that
        // already has focus fires no focus change, so the click listener covers that case.
        houseNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 延迟滚动到底部
                houseNumberEdit.postDelayed(() -> {
                    scrollToBottom(scrollView);
                }, 400);
            }

            private void scrollToBottom(ScrollView scrollView) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        houseNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    houseNumberEdit.postDelayed(() -> {
                        scrollToBottom(scrollView);
                    }, 400);
                }
            }

            private void scrollToBottom(ScrollView scrollView) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        houseNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit refreshes the length counter in indicatorView.
                if (editable != null) {
                    inputLengthLimiter.updateCount(indicatorView, editable.toString());
                }
            }
        });
        // This is assigned after the text watcher is registered. That works because the watcher
        // first fires on the setText in fillFormFromJob, which runs after initViews returns.
        indicatorView = findViewById(R.id.indicatorText);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        businessContainer = findViewById(R.id.container_fl);
    }

    /**
     * Fetches the business areas around jobBean's current coordinates and rebuilds the chooser
     * from the response.
     */
    private void loadBusinessAreas() {
        GetBusinessAreaRequest request = new GetBusinessAreaRequest(new ApiRequestCallback<GetBusinessAreaResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<GetBusinessAreaResponse> response) {
                // Clearing the old boxes and selection lets a reload after a new location replace
                // the previous chooser instead of adding to it.
                businessContainer.removeAllViews();
                selectedBusinessArea = null;
                // With zero or one area the section is hidden. A single area becomes the selection
                // silently, without the user choosing it.
                if (LList.getCount(response.data.jobAreaList) <= 1) {
                    findViewById(R.id.businessTv).setVisibility(View.GONE);
                    businessContainer.setVisibility(View.GONE);
                    if (LList.getCount(response.data.jobAreaList) == 1) {
                        selectedBusinessArea = LList.getElement(response.data.jobAreaList, 0);
                    }
                    return;
                }
                findViewById(R.id.businessTv).setVisibility(View.VISIBLE);
                businessContainer.setVisibility(View.VISIBLE);
                boolean match = false;
                for (int i = 0; i < response.data.jobAreaList.size(); i++) {
                    GetBusinessAreaResponse.JobAreaListBean jobAreaListBean = response.data.jobAreaList.get(i);
                    if (jobAreaListBean == null) {
                        continue;
                    }

                    // One CheckBox per non-null entry; null entries are skipped, so box positions
                    // can differ from list positions.
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(SelectWorkLocationConfirmActivity.this).inflate(R.layout.item_label_business, businessContainer, false);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 单选
                            for (int childIndex = 0; childIndex < businessContainer.getChildCount(); childIndex++) {
                                CheckBox checkBox = (CheckBox) businessContainer.getChildAt(childIndex);
                                checkBox.setChecked(false);
                            }
                            checkBox.setChecked(true);
                        }
                    });

                    // Preselects the box whose name equals the job's saved businessDistrict.
                    if (jobBean != null && !TextUtils.isEmpty(jobBean.businessDistrict) && jobAreaListBean.businessName.equals(jobBean.businessDistrict)) {
                        checkBox.setChecked(true);
                        match = true;
                    } else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setText(jobAreaListBean.businessName);
                    checkBox.setTag(jobAreaListBean);

                    ViewGroup.LayoutParams layoutParams = checkBox.getLayoutParams();
                    // Fits three boxes per row. For example, a 1080 px display at density 3 gives
                    // 66 dp = 198 px, so each box is (1080 - 198) / 3 = 294 px wide.
                    layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(SelectWorkLocationConfirmActivity.this, 66.0F)) / 3;
                    checkBox.setLayoutParams(layoutParams);
                    businessContainer.addView(checkBox);
                }
                // With no saved match, the first box is checked so a choice exists when
                // finishWithResult runs.
                if (!match && businessContainer.getChildAt(0) != null) {
                    ((CheckBox) businessContainer.getChildAt(0)).setChecked(true);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The coordinates are set on the request after the callback is built and before it is
        // executed.
        request.latitude = jobBean.latitude;
        request.longitude = jobBean.longitude;
        HttpExecutor.execute(request);
    }

    private void fillFormFromJob() {
        addressItem.setContent(jobBean.officeStreet);
        houseNumberEdit.setText(jobBean.houseNumber);
        // Confirm stays disabled until there is a street to submit.
        confirmButton.setEnabled(!TextUtils.isEmpty(jobBean.officeStreet));
        // A latitude and longitude of both 0 is treated as no location, so no area request is
        // made.
        if (jobBean.latitude != 0 || jobBean.longitude != 0) {
            loadBusinessAreas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // Only successful results carrying data for request code 101, the picker launched in
            // onClick, are handled.
            if (requestCode == 101) {
                translatedPoiAddress = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
                poiItem = data.getParcelableExtra("PoiItem");
                // If the picker returns no translated address, the job fields are left unchanged,
                // although poiItem has already been overwritten.
                if (translatedPoiAddress != null) {
                    jobBean.province = translatedPoiAddress.poiProvince;
                    jobBean.poiTitle = translatedPoiAddress.poiTitle;
                    jobBean.city = translatedPoiAddress.poiCity;
                    jobBean.latitude = translatedPoiAddress.poiLatitude;
                    jobBean.longitude = translatedPoiAddress.poiLongitude;
                    jobBean.officeStreet = translatedPoiAddress.poiStreet;
                    // The old house number belongs to the previous place, so it is cleared.
                    // fillFormFromJob then sets the field to empty and reloads the areas for the
                    // new coordinates.
                    jobBean.houseNumber = "";
                    if (poiItem != null) {
                        translatedPoiAddress.poiType = poiItem.getTypeDes();
                    }
                    fillFormFromJob();
                }
            }
        }
    }

    /**
     * Joins a base address with the trimmed house number. With no translated address, a city of
     * "A", area "B", street "C" and house number " 12 " give "ABC12".
     */
    public String getFullAddress() {
        String address;
        if (translatedPoiAddress != null) {
            address = translatedPoiAddress.poiAddress;
        } else if (jobBean != null) {
            address = jobBean.city + jobBean.area + jobBean.officeStreet;
        } else {
            address = "";
        }
        return address + houseNumberEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_location) {
            startActivityForResult(SelectWorkLocationActivity.createIntent(this, jobBean, editMode), 101);
        } else if (v.getId() == R.id.btn_confirm) {
            checkAndSubmitAddress();
        }
    }

    /**
     * Returns true when the trimmed house number is within the limiter's bound of 20, and false
     * when it is over.
     */
    private boolean hasInvalidHouseNumber() {
        // 默认要求最大输入20字
        return !inputLengthLimiter.isOverLimit(houseNumberEdit.getText().toString().trim());
    }

    private void checkAndSubmitAddress() {
        // 判断是否需要校验门牌号
        if (UserGrayFeatureManager.getInstance().isRoomNumberNeedCheck() && LText.empty(houseNumberEdit.getText().toString().trim())) {
            T.ss("为了牛人顺利找到工作地点，请填写门牌号");
            return;
        }

        // An over-long house number stops submission before any request is sent.
        if (!hasInvalidHouseNumber()) {
            ViewClickUtils.setThrottledClick(houseNumberEdit);
            return;
        }

        // The progress dialog opens in onStart and closes in onComplete. A response with null data
        // neither finishes nor shows a dialog.
        JobAddressCheckRequest request = new JobAddressCheckRequest(new ApiRequestCallback<JobAddressCheckResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("验证地址");
            }

            @Override
            public void onSuccess(HttpResponse2<JobAddressCheckResponse> response) {
                JobAddressCheckResponse data = response.data;
                if (data != null) {
                    // A vague address leads to the dialog, where the user can still submit;
                    // otherwise the screen finishes with the vague flag false.
                    if (data.vague) {
                        showVagueAddressDialog(data.dialog);
                    } else {
                        finishWithResult(false);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        if (poiItem != null) {
            request.poiType = poiItem.getTypeDes();
        }
        // Only the street shown in addressItem is checked; the house number is not sent.
        request.address = addressItem.getContent();
        HttpExecutor.execute(request);
    }

    /**
     * The built-in title and text are used unless the server's dialog supplies non-empty values,
     * which replace them one by one.
     */
    private void showVagueAddressDialog(JobAddressCheckResponse.Dialog data) {
        // 默认文案
        String title = "请将办公楼名填写在公司地址栏";
        String content = String.format("您填写的公司地址：%s过于模糊。为了求职者更快找到面试地点，请在公司地址栏填写详细信息。", addressItem.getContent());

        if (data != null) {
            if (!TextUtils.isEmpty(data.title)) {
                title = data.title;
            }

            if (!TextUtils.isEmpty(data.content)) {
                content = data.content;
            }
        }

        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(title)
                .setDesc(content)
                .setPositiveAction("修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides the tracking event with p=2, this action does nothing, so the
                        // screen is not finished.
                        EventTracker.obtain().action("short-location-alert-click").param("p", "2").send();
                    }
                })
                .setNegativeAction("仍要提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submits anyway with the vague flag set, then logs p=1; closing the
                        // dialog logs p=0.
                        finishWithResult(true);
                        EventTracker.obtain().action("short-location-alert-click").param("p", "1").send();
                    }
                }).setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("short-location-alert-click").param("p", "0").send();
                    }
                }).build()
                .show();
    }

    /**
     * Returns the chosen location to the caller. A single hidden area is sent with index 1.
     * Otherwise the checked box's area is sent with its 1-based position, so the third box gives
     * index 3. No area extra is added when the chooser is hidden and nothing was preset.
     */
    private void finishWithResult(boolean addressVague) {
        Intent result = new Intent();
        if (selectedBusinessArea != null) {
            selectedBusinessArea.index = 1;
            result.putExtra("com.mitera.LOCATION_BUSINESS_AREA", selectedBusinessArea);
        } else if (businessContainer.getVisibility() == View.VISIBLE && businessContainer.getChildCount() >= 2) {
            for (int i = 0; i < businessContainer.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) businessContainer.getChildAt(i);
                if (checkBox.isChecked()) {
                    GetBusinessAreaResponse.JobAreaListBean jobAreaListBean = (GetBusinessAreaResponse.JobAreaListBean) checkBox.getTag();
                    jobAreaListBean.index = i + 1;
                    result.putExtra("com.mitera.LOCATION_BUSINESS_AREA", jobAreaListBean);
                }
            }
        }
        result.putExtra("POI_TRANSLATE_ADDRESS", translatedPoiAddress);
        result.putExtra("com.mitera.LOCATION_ADDRESS", getFullAddress());
        // The house number is sent as typed, untrimmed, while the full address uses the trimmed
        // value.
        result.putExtra("com.mitera.LOCATION_HOUSE_NUMBER", houseNumberEdit.getText().toString());
        result.putExtra("com.mitera.LOCATION_ADDRESS_VAGUE", addressVague);
        setResult(RESULT_OK, result);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so the discard prompt is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Any non-empty address triggers the discard prompt. Giving up finishes without setResult,
        // so nothing is returned to the caller.
        if (!TextUtils.isEmpty(addressItem.getContent())) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("您修改的地址尚未保存，确定放弃吗")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.finishActivity(SelectWorkLocationConfirmActivity.this);
                        }
                    })
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true so this screen opts into BaseActivity's enableTouchHideKeyboard hook.
     */
    protected boolean enableTouchHideKeyboard() {
        return true;
    }
}
