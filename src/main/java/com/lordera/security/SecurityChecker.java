/*
 * Builds a query-style string of root, hook and emulator flags, each 1 or 0 (e.g.
 * "root=0&hook=1&emulator=0"), logs it and stores it for getLastResult.
 */
package com.lordera.security;

import android.content.Context;
import android.util.Log;

import com.lordera.utils.DeviceSecurityUtils;

/**
 * Runs the environment checks once and keeps the result for later reads.
 */
public final class SecurityChecker {
    /**
     * Empty until check has run. Volatile so that a read on another thread sees the latest result.
     */
    private static volatile String lastResult = "";

    private SecurityChecker() {
    }

    public static void check(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("root=").append(DeviceSecurityUtils.isRooted() ? 1 : 0);
        sb.append("&hook=").append(EnvDetector.isHooked() ? 1 : 0);
        sb.append("&emulator=").append(EnvDetector.isEmulator(context) ? 1 : 0);
        lastResult = sb.toString();
        Log.i("SecurityChecker", lastResult);
    }

    public static String getLastResult() {
        return lastResult;
    }
}
