/*
 * Forwards log lines to Android's Log at the given priority, appending any stack trace after a
 * newline.
 */
package com.mitera.bradelia.common;

import android.util.Log;

import com.techwolf.lib.tlog.config.LogAdapter;

/**
 * Passes the app's log lines on to the system log.
 */
public class TLogAdapter implements LogAdapter {
    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        // A null tag is logged under TLog.
        Log.println(priority, tag == null ? "TLog" : tag, text);
    }
}
