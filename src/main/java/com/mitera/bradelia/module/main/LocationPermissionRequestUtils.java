/*
 * Drives a fine-location permission request and a single location fix for one Activity.
 * checkLocationPermission either reports the permission as granted or starts a request with code
 * 2, recording whether a rationale applies. The host then forwards the result to
 * onPermissionResult, which calls requestLocation on grant or when a rationale applies.
 * requestLocation reports once through the listener, then stops and drops its LocationService.
 * showPermissionDialog offers a jump to the system settings screen.
 */
package com.mitera.bradelia.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;

/**
 * 定位权限请求工具类
 */
public class LocationPermissionRequestUtils {
    
    public interface LocationResultListener {
        void onLocationFound(LocationService.LocationBean locationBean);
        void onLocationFailed();
    }

    private Activity activity;
    /**
     * Set by checkLocationPermission before it requests. When true, a failed fix does not call
     * onLocationFailed.
     */
    private boolean shouldShowRationale = false;
    private LocationService locationService;

    public LocationPermissionRequestUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查定位权限，未授予时发起请求
     */
    public boolean checkLocationPermission() {
        int permissionState = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Read before the request dialog appears, so it reflects the state before the user
            // answers.
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
            // Request code 2 must match the check in onPermissionResult.
            ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            return false;
        }
    }

    /**
     * 请求位置信息
     */
    public void requestLocation(LocationResultListener listener) {
        // Reuses a service still pending from an earlier call and sets a fresh callback on it.
        if (locationService == null) {
            locationService = new LocationService(activity);
        }
        
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean bean) {
                // A fix counts as found only if it succeeded, carries a bean and the user is
                // logged in. Any other outcome goes to the failure branch.
                if (success && bean!= null && UserManager.isLogin()) {
                    L.d("定位成功，城市：" + bean.city + "，本地编码：" + bean.localCityCode);
                    if (listener != null) {
                        listener.onLocationFound(bean);
                    }
                } else {
                    L.d("定位失败");
                    if (!shouldShowRationale) {
                        if (listener != null) {
                            listener.onLocationFailed();
                        }
                    }
                }
                
                // Stopping the service and clearing the field after every callback makes the next
                // requestLocation build a new service.
                if (locationService != null) {
                    locationService.stop();
                }
                locationService = null;
            }
        });
        
        locationService.start();
    }

    /**
     * 显示权限申请对话框
     */
    public void showPermissionDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("开启定位权限")
                .setDesc("Jobly需要访问您的位置信息以推荐附近")
                .setNegativeAction(R.string.string_refuse)
                .setPositiveAction(R.string.string_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the general settings screen, not the app's own permission page.
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .build()
                .show();
    }

    /**
     * 处理权限请求结果
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                   LocationResultListener listener) {
        if (requestCode == 2) {
            // An empty grantResults array is handled as not granted.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation(listener);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) || shouldShowRationale) {
                requestLocation(listener);
            }
        }
    }
}
