package com.mitera.bradelia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about other apps installed on the device.
 */
public class AppInfoUtils {
    /** An installed app: its version, and the intent that opens it for a given purpose. */
    public static class AppInfoEntity {
        public long versionCode;
        /** The intent that opens the app on a route, when it is offered as a map app. */
        public Intent mapIntent;
    }

    /** The installed app of the package, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static AppInfoEntity getAppInfo(Context context, String packageName) {
        if (context == null || packageName == null) return null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            AppInfoEntity entity = new AppInfoEntity();
            entity.versionCode = info.versionCode;
            return entity;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
