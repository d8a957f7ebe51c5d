// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its published names (GT3ConfigBean, GT3ErrorBean, GT3GeetestUtils,
// GT3Listener). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// GT3GeetestUtils is the captcha manager.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs captchas for one screen. */
public class GT3GeetestUtils {

    /** The error code of a captcha that cannot run here. */
    public static final String NOT_AVAILABLE = "-1";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;
    private boolean destroyed;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    /** Takes the settings of the next run. */
    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts a run; the listener's onButtonClick() is called to fetch the parameters. */
    public void startCustomFlow() {
        final GT3ConfigBean c = config;
        if (c == null || c.getListener() == null || destroyed) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    c.getListener().onButtonClick();
                }
            }
        });
    }

    /**
     * Goes on with the parameters set on the config. The captcha service cannot be
     * reached from here, so the run fails.
     */
    public void getGeetest() {
        final GT3ConfigBean c = config;
        if (c == null || c.getListener() == null || destroyed) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    c.getListener().onFailed(new GT3ErrorBean(NOT_AVAILABLE, "captcha service not available"));
                }
            }
        });
    }

    /** Ends any run; no more callbacks (the SDK spells the name so). */
    public void destory() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    /** The run failed (nothing is shown here). */
    public void showFailedDialog() {
    }

    /** The run passed (nothing is shown here). */
    public void showSuccessDialog() {
    }

    public Context getContext() {
        return context;
    }
}
