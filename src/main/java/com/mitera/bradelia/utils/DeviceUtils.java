package com.mitera.bradelia.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.SP;

import java.util.UUID;

/**
 * Facts about this device and this install: an id made once per install and kept in the app's
 * storage, the model, the system, the screen, the app's version and channel. Hardware ids
 * (IMEI, OAID) are not read; they are empty.
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_ID = ConfigKeys.packageName + ".DEVICE_ID";

    private static Context appContext;
    private static String deviceId;

    /** The device as the APM reports it. */
    public static class DeviceInfo {
        public String deviceId;
        public String model;
        public String systemVersion;
    }

    /** Keeps the application for the calls that take no context. */
    public static void init(Application application) {
        appContext = application;
    }

    private static Context context() {
        return appContext != null ? appContext : LBase.getContext();
    }

    /** The install's id, made once and kept. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String stored = SP.get().getString(KEY_DEVICE_ID, "");
            if (stored == null || stored.isEmpty()) {
                stored = UUID.randomUUID().toString().replace("-", "");
                SP.get().putString(KEY_DEVICE_ID, stored);
            }
            deviceId = stored;
        }
        return deviceId;
    }

    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    public static String getUniqueId(Context context) {
        return getDeviceId();
    }

    /** Not read on this app; always "". */
    public static String getImei(Context context) {
        return "";
    }

    /** Not read on this app; always "". */
    public static String getOaid() {
        return "";
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.deviceId = getDeviceId();
        info.model = getModel();
        info.systemVersion = getSystemVersion(context);
        return info;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The maker and the model, e.g. "Google Pixel 4". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The Android version, e.g. "10". */
    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The screen size in pixels, "width*height". */
    public static String getScreen() {
        Context context = context();
        if (context == null) return "";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The app's version name, "" when unknown. */
    public static String getVersionName() {
        Context context = context();
        if (context == null) return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return AppConfig.CHANNEL;
    }

    /** The app's user agent: its name and version, the system and the model. */
    public static String getUserAgent() {
        return "Bradelia/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Whether QQ is installed to share to. */
    public static boolean isQqShareSupported() {
        Context context = context();
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
