/*
 * Asks once per user and role for fine and coarse location access, then starts a one-shot location
 * fix if access is granted. checkAndAsk returns true when the permissions are already held or the
 * stored asked flag is set. Otherwise it shows a non-cancelable explanation dialog and returns
 * false. Tapping the dialog button records the flag and requests the permissions through
 * PermissionHelper. The optional callback fires after the result, whether or not access was
 * granted.
 */
package com.mitera.bradelia.module.main.common;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.camera.AvoidFragment;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.SP;

/**
 * 定位服务初始化管理类
 * 用于处理权限检查、教育弹窗显示和定位启动
 */
public class LocationServiceInitializer {
    /**
     * Base preference key. buildAskingKey appends the uid and role so each account and role is
     * asked separately.
     */
    private static final String LOCATION_ASKING_KEY = ConfigKeys.packageName + ".KEY_LOCATION_SERVICE_ASKING";
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public interface LocationInitCallback {
        void onInitDone();
    }

    private String buildAskingKey() {
        // Example: uid 100 with role value 1 gives the base key followed by _100_1.
        return LOCATION_ASKING_KEY + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    private Activity activity;
    private LocationInitCallback callback;

    /**
     * 构造方法
     *
     * @param activity 当前Activity
     */
    public LocationServiceInitializer(Activity activity) {
        this(activity, null);
    }

    /**
     * 构造方法
     *
     * @param activity 当前Activity
     * @param callback 回调接口
     */
    public LocationServiceInitializer(Activity activity, LocationInitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检查并请求定位权限
     *
     * @return true - 权限已授予或已询问过，false - 显示了权限说明弹窗
     */
    public boolean checkAndAsk() {
        if (AvoidFragment.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            return true;
        }

        // 检查是否已经询问过
        if (SP.get().getBoolean(buildAskingKey(), false)) {
            return true;
        }

        // 显示权限说明弹窗
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setCancelable(false)
                .setTitle(R.string.string_location_permission_local_dialog_title)
                .setDesc(UserManager.isBoss()
                        ? R.string.string_location_permission_local_dialog_boss_desc
                        : R.string.string_location_permission_local_dialog_geek_desc)
                .setPositiveAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written before the request, so the dialog is not shown again
                        // whatever the user answers.
                        markAsked();
                        requestPermissions();
                    }
                })
                .build()
                .show();

        return false;
    }

    /**
     * 标记已经询问过权限
     */
    private void markAsked() {
        SP.get().putBoolean(buildAskingKey(), true);
    }

    /**
     * 请求定位权限
     */
    private void requestPermissions() {
        // If the activity is not a FragmentActivity or is finishing, no request is made and
        // onInitDone is never called.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            PermissionHelper helper = new PermissionHelper((FragmentActivity) activity);
            helper.request(LOCATION_PERMISSIONS, new PermissionHelper.PermissionResultCallback() {
                @Override
                public void onRequestPermissionsResult(boolean granted, boolean canDisaccord) {
                    if (granted) {
                        // Location starts only on grant, but onInitDone runs in both cases.
                        startLocation();
                    }

                    if (callback != null) {
                        callback.onInitDone();
                    }
                }
            });
        }
    }

    /**
     * 启动定位服务
     */
    private void startLocation() {
        // Each call creates its own service. Its first callback stops it, whether or not the fix
        // succeeded.
        LocationService locationService = new LocationService(activity);
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean bean) {
                locationService.stop();
            }
        });
        locationService.start();
    }

}
