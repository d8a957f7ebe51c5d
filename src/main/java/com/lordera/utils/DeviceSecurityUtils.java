/*
 * Reports root when the build tags contain test-keys or when any path in a fixed list of su
 * binaries and Superuser.apk exists. Hook detection is left to EnvDetector.
 */
package com.lordera.utils;

import java.io.File;

import com.lordera.security.EnvDetector;

/**
 * Root and hook checks of the device.
 */
public final class DeviceSecurityUtils {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/vendor/bin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"
    };

    private DeviceSecurityUtils() {
    }

    public static boolean isRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // The first existing path returns true; only existence is checked.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHooked() {
        return EnvDetector.isHooked();
    }
}
