package com.sankuai.waimai.router.dispatch;

import android.util.Log;

/**
 * Default router logger: lines and errors go to logcat. Override {@link #handleError(Throwable)} to also
 * send errors elsewhere, calling super to keep the log.
 */
public class DefaultLogger {
    private static final String TAG = "WMRouter";

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Entry for errors; calls {@link #handleError(Throwable)}.
     */
    public final void fatal(Throwable t) {
        handleError(t);
    }

    protected void handleError(Throwable e) {
        Log.e(TAG, "router error", e);
    }
}
