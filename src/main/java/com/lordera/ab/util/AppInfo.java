package com.lordera.ab.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lordera.track.ABSdk;

/**
 * The running app's version and the OS version, as the A/B server is told them.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The version name of the app the SDK was started in, "" before that or when unknown. */
    public static String getAppVersion() {
        Application application = ABSdk.getInstance().getApplication();
        if (application == null) {
            return "";
        }
        try {
            String name = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Android release, e.g. "15". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
