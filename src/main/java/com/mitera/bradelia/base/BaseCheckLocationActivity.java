/*
 * Gives activities a fine-location flow. checkLocationPermission asks for ACCESS_FINE_LOCATION
 * through PermissionHelper and routes the result to the two abstract hooks, which each subclass
 * must implement. requestLocation starts a new LocationService that reports to the caller's
 * callback.
 */
package com.mitera.bradelia.base;

import android.Manifest;
import android.os.Bundle;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.service.LocationService;

/** 基础Activity——定位 */
public abstract class BaseCheckLocationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**检测定位权限*/
    public void checkLocationPermission() {
        new PermissionHelper(this).request(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            new PermissionHelper.PermissionResultCallback() {
                @Override
                public void onRequestPermissionsResult(boolean success,
                    boolean show) {
                    // The show flag is ignored, so any failure goes to the denied hook.
                    if (success) {
                        onLocationPermissionGranted();
                    } else {
                        onLocationPermissionDenied();
                    }
                }
            });
    }

    /**定位权限已通过*/
    protected abstract void onLocationPermissionGranted();

    /**定位权限被拒绝*/
    protected abstract void onLocationPermissionDenied();

    public boolean isLocationPermissionGrant() {
        return PermissionHelper.hasPermissions(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**请求定位*/
    public void requestLocation(LocationService.LocationCallback callback) {
        // Each call builds a fresh LocationService, so repeated calls start separate location
        // requests.
        LocationService locationService = new LocationService(this);
        locationService.setLocationCallback(callback);
        locationService.startLocation();
    }
}
