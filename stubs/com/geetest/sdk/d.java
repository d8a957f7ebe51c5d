// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its shrunk names; the meaning of each name comes from the callers own notes
// (GT3BaseListener-->onSuccess and so on). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// "d" is the captcha manager (GT3 utils).
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs captchas for one screen, under their shrunk names. */
public class d {

    /** The error code of a captcha that cannot run here. */
    public static final String NOT_AVAILABLE = "-1";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private b_2 config;
    private boolean destroyed;

    public d(Context context) {
        this.context = context;
    }

    /** init: takes the settings of the next run. */
    public void a(b_2 config) {
        this.config = config;
    }

    /** startCustomFlow: starts a run; the listener's a() is called to fetch the parameters. */
    public void b() {
        final b_2 c = config;
        if (c == null || c.getListener() == null || destroyed) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    c.getListener().a();
                }
            }
        });
    }

    /**
     * getGeetest: goes on with the parameters set on the config. The captcha service cannot be
     * reached from here, so the run fails.
     */
    public void a() {
        final b_2 c = config;
        if (c == null || c.getListener() == null || destroyed) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    c.getListener().a(new com.geetest.sdk.c(NOT_AVAILABLE, "captcha service not available"));
                }
            }
        });
    }

    /** destory: ends any run; no more callbacks. */
    public void c() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    /** showFailedDialog: the run failed (nothing is shown here). */
    public void d() {
    }

    /** showSuccessDialog: the run passed (nothing is shown here). */
    public void e() {
    }

    public Context getContext() {
        return context;
    }
}
