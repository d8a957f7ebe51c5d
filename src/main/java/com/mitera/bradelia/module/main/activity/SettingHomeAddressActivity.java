/*
 * Lets the user save a home address point taken from the device's last known location, and hands
 * the saved coordinates back to the caller. onCreate reads the job intent, job id and "from"
 * extras, then fills the location label and address box through useCurrentLocation, which the
 * refresh button also runs. The title bar's save action sends the held location with the typed
 * address. Only when the server answers with success does the screen set RESULT_OK with "latitude"
 * and "longitude" and finish; a failure shows the error reason and stays open.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.HomeAddressSaveRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 设置住址
 * <p>
 * The geek sets the home address that routes to jobs start from, in the city of a job intent.
 * The place is the device's current location; the saved point goes back to the caller as
 * "latitude" and "longitude". "from" says which screen opened it (1 job detail, 2 route map,
 * 3 the student list).
 */
public class SettingHomeAddressActivity extends BaseActivity {
    /**
     * Extra key for the code of the opening screen; the job intent and job id travel under the
     * shared ConfigKeys names.
     */
    private static final String KEY_FROM = "key_from";

    private JobIntentBean jobIntent;
    private long jobId;
    private int from;
    /**
     * Snapshot of LocationService.currentLocation from the last useCurrentLocation call; null
     * means no fix was available, and save refuses to send while it is null.
     */
    private LocationService.LocationBean location;
    private MTextView locationView;
    private EditText addressView;

    /**
     * Variant for callers without a job; it stores a job id of 0.
     */
    public static Intent createIntent(Context context, JobIntentBean jobIntent, int from) {
        return createIntent(context, jobIntent, 0, from);
    }

    public static Intent createIntent(Context context, JobIntentBean jobIntent, long jobId, int from) {
        Intent intent = new Intent(context, SettingHomeAddressActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, jobIntent);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        intent.putExtra(KEY_FROM, from);
        return intent;
    }

    /** Same as {@link #createIntent(Context, JobIntentBean, long, int)}. */
    public static Intent buildIntent(Context context, JobIntentBean jobIntent, long jobId, int from) {
        return createIntent(context, jobIntent, jobId, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_home_address);
        initTitle("设置住址", true, null, 0, null, 0, null, "保存", v -> save());
        jobIntent = (JobIntentBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        jobId = getIntent().getLongExtra(ConfigKeys.dataJobId, 0);
        from = getIntent().getIntExtra(KEY_FROM, 0);
        locationView = (MTextView) findViewById(R.id.tv_location);
        addressView = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.btn_current_location).setOnClickListener(v -> useCurrentLocation());
        useCurrentLocation();
    }

    /**
     * Re-reads the shared current location on every call, so tapping the button picks up a newer
     * fix than the one taken in onCreate.
     */
    private void useCurrentLocation() {
        location = LocationService.currentLocation;
        if (location == null) {
            locationView.setText("未能获取当前位置");
            return;
        }
        // The label falls back to the city name when the location has no street address.
        locationView.setText(TextUtils.isEmpty(location.address) ? location.city : location.address);
        // Fills the box only while it is empty, so text the user typed or edited survives a
        // refresh.
        if (TextUtils.isEmpty(addressView.getText())) {
            addressView.setText(location.address);
        }
    }

    private void save() {
        if (location == null) {
            T.ss("请先获取当前位置");
            return;
        }
        // The coordinates are copied before the request, so the result sent back matches what was
        // saved even if location is replaced while the request is running.
        final double latitude = location.latitude;
        final double longitude = location.longitude;
        HomeAddressSaveRequest request = new HomeAddressSaveRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                Intent data = new Intent();
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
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
        // The server takes the source as text, so from 2 is sent as "2".
        request.from = String.valueOf(from);
        // Falls back in order: the location's cityCode when non-empty, else the job intent's
        // locationIndex as text, else an empty string; e.g. an empty cityCode with locationIndex
        // 101 sends "101".
        request.cityCode = !TextUtils.isEmpty(location.cityCode) ? location.cityCode
                : jobIntent != null ? String.valueOf(jobIntent.locationIndex) : "";
        request.provinceName = location.province;
        request.cityName = location.city;
        request.areaName = location.district;
        // The trimmed typed text is sent, which may differ from location.address if the user
        // edited it.
        request.address = addressView.getText().toString().trim();
        request.poiTitle = location.street;
        request.latitude = latitude;
        request.longitude = longitude;
        HttpExecutor.execute(request);
    }
}
