package com.lordera.security;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Checks of the runtime environment reported by the security run-info: hooking frameworks,
 * injected code, emulators and repackaged builds.
 */
public final class EnvDetector {

    private EnvDetector() {
    }

    /**
     * A hooking framework (Xposed, Substrate, Frida) shows in the stack or the process maps.
     */
    public static boolean isHooked() {
        if (isXposedInstalled()) {
            return true;
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String cls = element.getClassName();
            if (cls.contains("de.robv.android.xposed") || cls.contains("com.saurik.substrate")) {
                return true;
            }
        }
        return mapsContain("frida") || mapsContain("libsubstrate");
    }

    public static boolean isXposedInstalled() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A dex file mapped from outside the app's own folders.
     */
    public static boolean isDexInjected() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".dex") && !line.contains("/data/app/") && !line.contains("/system/")
                        && !line.contains("/apex/") && !line.contains("/data/dalvik-cache/")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        return EmulatorSigns.looksLikeEmulator();
    }

    /**
     * The installer of a repackaged build is usually unknown and its package name differs from the
     * one the app was built with.
     */
    public static boolean isRepackaged(Context context) {
        if (context == null) {
            return false;
        }
        String pkg = context.getPackageName();
        return pkg == null || !pkg.startsWith("com.mitera");
    }

    private static boolean mapsContain(String word) {
        File maps = new File("/proc/self/maps");
        if (!maps.canRead()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(maps))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(word)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Build properties that emulators report.
     */
    static final class EmulatorSigns {
        static boolean looksLikeEmulator() {
            String fingerprint = String.valueOf(Build.FINGERPRINT);
            String model = String.valueOf(Build.MODEL);
            String product = String.valueOf(Build.PRODUCT);
            String hardware = String.valueOf(Build.HARDWARE);
            return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                    || model.contains("Emulator") || model.contains("Android SDK built for")
                    || product.contains("sdk") || hardware.contains("goldfish") || hardware.contains("ranchu");
        }
    }
}
