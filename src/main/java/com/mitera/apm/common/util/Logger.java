package com.mitera.apm.common.util;

import android.util.Log;

/**
 * Log of the APM SDK. d/debug lines show only in debug mode; e/error lines always.
 */
public final class Logger {
    private static volatile boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** A debug line of the exception. */
    public static void d(String tag, Throwable throwable) {
        d(tag, String.valueOf(throwable));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
