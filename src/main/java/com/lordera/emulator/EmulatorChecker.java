package com.lordera.emulator;

import android.content.Context;

import com.lordera.security.EnvDetector;

/**
 * Checks on a background thread whether the device is an emulator and tells the callback (on
 * that thread) only when it is.
 */
public final class EmulatorChecker {

    private EmulatorChecker() {
    }

    public static void check(final Context context, final EmulatorCallback callback) {
        if (callback == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            if (EnvDetector.isEmulator(context)) {
                callback.onEmulatorDetected();
            }
        }, "EmulatorChecker");
        thread.setDaemon(true);
        thread.start();
    }
}
