package com.mitera.bradelia.exception;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalsara.lbase.util.L;

/**
 * Handles exceptions the app catches and goes on after: they are logged and reported to the
 * crash service as caught exceptions.
 */
public class MException {

    private static final String TAG = "MException";

    /** Logs and reports the caught exception (null is ignored). */
    public static void printError(Throwable e) {
        printError(TAG, e);
    }

    /** Logs the caught exception under tag and reports it (null is ignored). */
    public static void printError(String tag, Throwable e) {
        if (e == null) {
            return;
        }
        L.e(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(e.getMessage()), e);
        try {
            CrashReport.postCatchedException(e);
        } catch (Throwable reportFailure) {
            // reporting is best effort
        }
    }
}
