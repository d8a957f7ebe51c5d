/*
 * Shows the picked work location and returns it to the picker's caller. A place comes in through
 * showPoi from the search page and is kept in selectedPoi. Until then the job's own address is
 * shown. showPoi may run before or after the view exists: showSelected skips the update while
 * there is no view, and onCreateView shows the stored place once the view is created. On confirm,
 * the place is copied into a ServerTranslatedPoiAddressBean and both are returned to the host
 * activity.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

/**
 * The map page of the work location picker: shows the place picked (from the search page, or the
 * job's own address at first). "确定" closes the picker with RESULT_OK, the place under
 * "PoiItem" and its address under "POI_TRANSLATE_ADDRESS"; when the picker sends the location
 * instead, the host's send action reads getSelectedPoi and the button is hidden.
 */
public class SelectLocationByMapFragment extends BaseFragment {

    /**
     * Same key name as the search page uses for its send-button flag.
     */
    private static final String KEY_SHOW_SEND = "KEY_SHOW_SEND";

    /**
     * Read from the arguments when the view is created, and used for the fallback text and the
     * result's job id.
     */
    private JobBean job;
    /**
     * Set only by showPoi. The job's own address does not count as a pick.
     */
    private PoiItem selectedPoi;
    private TextView titleView;
    private TextView addressView;

    public static SelectLocationByMapFragment newInstance(JobBean job, boolean isPositionAvailable, boolean showSendButton) {
        SelectLocationByMapFragment fragment = new SelectLocationByMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ConfigKeys.dataEntity, job);
        args.putBoolean(ConfigKeys.dataBoolean, isPositionAvailable);
        args.putBoolean(KEY_SHOW_SEND, showSendButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location_by_map, container, false);
        titleView = view.findViewById(R.id.tv_poi_title);
        addressView = view.findViewById(R.id.tv_poi_address);
        View confirm = view.findViewById(R.id.btn_confirm_location);
        boolean showSend = false;
        if (getArguments() != null) {
            job = (JobBean) getArguments().getSerializable(ConfigKeys.dataEntity);
            showSend = getArguments().getBoolean(KEY_SHOW_SEND);
        }
        // When the picker sends the location instead, this button is hidden and the host reads
        // getSelectedPoi itself.
        confirm.setVisibility(showSend ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> confirm());
        showSelected();
        return view;
    }

    /** The place picked, null before one was picked. */
    public PoiItem getSelectedPoi() {
        return selectedPoi;
    }

    /** Shows the place picked on the search page. */
    public void showPoi(PoiItem poi) {
        this.selectedPoi = poi;
        showSelected();
    }

    private void showSelected() {
        // Views do not exist yet when showPoi runs before onCreateView; the place is kept and
        // shown from onCreateView.
        if (titleView == null) {
            return;
        }
        if (selectedPoi != null) {
            titleView.setText(selectedPoi.getTitle());
            addressView.setText(selectedPoi.getSnippet());
        } else if (job != null) {
            // Without a picked place, the title falls back to the job's work address when it has
            // no POI title.
            titleView.setText(TextUtils.isEmpty(job.poiTitle) ? job.workAddress : job.poiTitle);
            addressView.setText(job.workAddress);
        }
    }

    private void confirm() {
        // Showing the job's existing address alone is not enough; a place must have been picked on
        // the search page.
        if (selectedPoi == null) {
            T.ss("请选择工作地点");
            return;
        }
        ServerTranslatedPoiAddressBean address = new ServerTranslatedPoiAddressBean();
        // Without a job, the returned job id is 0.
        address.jobId = job != null ? job.id : 0;
        address.poiTitle = selectedPoi.getTitle();
        address.poiAddress = selectedPoi.getSnippet();
        // The place's snippet fills both the address and the street.
        address.poiStreet = selectedPoi.getSnippet();
        address.poiProvince = selectedPoi.getProvinceName();
        address.poiCity = selectedPoi.getCityName();
        address.poiArea = selectedPoi.getAdName();
        address.poiType = selectedPoi.getTypeDes();
        // Without a coordinate point, latitude and longitude keep the bean's defaults.
        if (selectedPoi.getLatLonPoint() != null) {
            address.poiLatitude = selectedPoi.getLatLonPoint().getLatitude();
            address.poiLongitude = selectedPoi.getLatLonPoint().getLongitude();
        }
        Intent data = new Intent();
        data.putExtra("POI_TRANSLATE_ADDRESS", address);
        data.putExtra("PoiItem", selectedPoi);
        // The result goes to the host activity, which this call finishes, so the picker closes
        // with both extras.
        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }
}
