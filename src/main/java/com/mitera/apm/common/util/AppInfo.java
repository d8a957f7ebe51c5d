package com.mitera.apm.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mitera.apm.Apm;

/**
 * The host app's name and version, read from the package manager of the context given to Apm.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The version name, "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code as the APM server takes it (text), "0" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    /** The app's label, "" when unknown. */
    public static String getAppName() {
        Context context = Apm.getContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo == null ? null : context.getPackageManager().getApplicationLabel(applicationInfo);
        return label == null ? "" : label.toString();
    }

    private static PackageInfo packageInfo() {
        Context context = Apm.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
