/*
 * Base fragment for screens that need the device location. It asks for fine-location permission
 * and routes the outcome to the subclass's onPermissionGranted or onPermissionDenied. It can show
 * a dialog that sends the user to the system location settings and records the choice as an
 * analytics event. It can also start a LocationService whose results go to a callback the caller
 * supplies.
 */
package com.mitera.bradelia.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;

public abstract class BaseCheckLocationFragment extends BaseFragment {
    public void requestLocationPermission() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // Only allGranted decides the branch; somePermissionsDenied is not used, so a partial
        // denial is treated like a full denial.
        permissionHelper.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean allGranted, boolean somePermissionsDenied) {
                if (allGranted) {
                    onPermissionGranted();
                } else {
                    onPermissionDenied();
                }
            }
        });
    }

    protected abstract void onPermissionDenied();

    protected abstract void onPermissionGranted();

    public boolean hasLocationPermission() {
        // Checks against the application context, so it does not depend on the fragment being
        // attached.
        return PermissionHelper.hasPermissions(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected void showLocationServiceDisabledDialog() {
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle("定位服务未开启")
                .setDesc((CharSequence) "请进入系统【设置】>【隐私】>【定位服务】中打开开关，并允许Acme使用定位服务")
                .setNegativeAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackGpsEvent(0);
                    }
                }).setPositiveAction("立即开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK opens the location settings page in its own task rather than on top of this
                // activity.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity can handle the settings intent, nothing is started and no event
                // is sent, so the dialog just closes.
                if (activity.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(e.toString());
                    }
                    // Sent after the try block, so the "opened" event is recorded even when
                    // startActivity threw.
                    trackGpsEvent(1);
                }
            }
        }).build().show();
    }

    // p: 0 = dialog cancelled, 1 = settings opened
    public void trackGpsEvent(int open) {
        // The open value is sent as the string form of the number, for example "1" for p.
        EventTracker.obtain().action("edit-job-location-gps").param("p", String.valueOf(open)).send();
    }

    public void requestLocation(final LocationService.LocationCallback locationCallback) {
        // Each call builds and starts a new LocationService; nothing here keeps a reference to
        // stop it later.
        final LocationService locationService = new LocationService(activity);
        locationService.setLocationCallback(locationCallback);
        locationService.start();
    }
}
