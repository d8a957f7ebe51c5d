package com.lordera.mms.utils;

import android.util.Log;

/**
 * Log of the message client. Lines go to the {@link Printer} the host sets through
 * MmsClient.init, else to android.util.Log. Lines below the printer's level are dropped.
 */
public final class MmsLogger {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 3;

    private static volatile Printer printer;

    private MmsLogger() {
    }

    /** Where the host wants the client's log lines. */
    public interface Printer {

        /** The lowest level printed: 1 debug, 2 info, 3 error. */
        int getLevel();

        void info(String tag, String msg);

        void debug(String tag, String msg);

        void error(String tag, String msg);

        /** Writes out buffered lines. */
        void flush();
    }

    public static void setPrinter(Printer value) {
        printer = value;
    }

    public static void d(String tag, String msg) {
        Printer p = printer;
        if (p == null) {
            Log.d(tag, String.valueOf(msg));
        } else if (p.getLevel() <= LEVEL_DEBUG) {
            p.debug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Printer p = printer;
        if (p == null) {
            Log.i(tag, String.valueOf(msg));
        } else if (p.getLevel() <= LEVEL_INFO) {
            p.info(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Printer p = printer;
        if (p == null) {
            Log.e(tag, String.valueOf(msg));
        } else {
            p.error(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        e(tag, msg + ": " + Log.getStackTraceString(throwable));
    }

    public static void flush() {
        Printer p = printer;
        if (p != null) {
            p.flush();
        }
    }
}
