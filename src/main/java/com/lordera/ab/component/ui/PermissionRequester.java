/*
 * Wraps Android runtime permission requests for one Activity and reports a single granted or
 * denied flag through a callback. requestPermissions stores the request code and permission list,
 * then either answers at once (API below 23, empty list, or everything already granted) or asks
 * the system. The host must pass the system result to onRequestPermissionsResult, which reports it
 * under the stored request code. setCallback has to be called before requestPermissions, or the
 * request is silently dropped.
 */
package com.lordera.ab.component.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 *
 * @ClassName: PermissionRequester
 * @Description: 运行时权限请求处理工具类
 *
 */

public class PermissionRequester {

    private int requestCode;

    private String[] permissions;

    private Activity activity;

    private PermissionCallback callback;

    /**
     * Runtime permissions start at API 23; below that, every check here counts as granted.
     */
    private static final boolean runtimePermissionSupported = Build.VERSION.SDK_INT >= 23;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermissions(int requestCode, String[] permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        // Code and permissions are stored even on this early return, but no callback is fired.
        if (activity == null || callback == null) {
            return;
        }
        if (!runtimePermissionSupported || this.permissions == null || this.permissions.length == 0) {
            notifyCallback(true);
            return;
        }

        if (hasPermissions(activity, this.permissions)) {
            notifyCallback(true);
        } else {
            shouldShowRationale();
            ActivityCompat.requestPermissions(activity, this.permissions, this.requestCode);
        }
    }

    /**
     * Reports under the request code of the last requestPermissions call, and needs a callback
     * already set. Every entry must be granted; a null or empty array, as delivered when the
     * request is interrupted, counts as denied.
     */
    public void onRequestPermissionsResult(int[] grantResults) {
        if (!runtimePermissionSupported) {
            notifyCallback(true);
            return;
        }
        if (grantResults == null || grantResults.length < 1) {
            notifyCallback(false);
            return;
        }
        boolean ret = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                break;
            }
        }
        notifyCallback(ret);
    }

    /**
     * Returns true before API 23 or when no permissions are passed; otherwise stops at the first
     * one not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (runtimePermissionSupported) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean shouldShowRationale() {
        boolean shouldShowRationale = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                shouldShowRationale = true;
                break;
            }
        }
        return shouldShowRationale;
    }

    private void notifyCallback(boolean ret) {
        callback.onResult(requestCode, ret);
    }

    public interface PermissionCallback {
        void onResult(int requestCode, boolean granted);
    }

}
