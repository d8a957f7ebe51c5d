package com.sankuai.waimai.router.dispatch;

import android.util.Log;

/**
 * Default router logger: lines and errors go to logcat. Override {@link #a(Throwable)} to also
 * send errors elsewhere, calling super to keep the log.
 */
public class f {
    private static final String TAG = "WMRouter";

    public void b(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Entry for errors; calls {@link #a(Throwable)}.
     */
    public final void c(Throwable t) {
        a(t);
    }

    protected void a(Throwable e) {
        Log.e(TAG, "router error", e);
    }
}
