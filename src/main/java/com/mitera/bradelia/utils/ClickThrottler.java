package com.mitera.bradelia.utils;

import android.view.View;

/**
 * Stops a view from taking clicks for a short time after one, so a tap is not handled twice.
 */
public class ClickThrottler {
    private static final ClickThrottler INSTANCE = new ClickThrottler();

    private long interval = 500L;

    public static ClickThrottler getInstance() {
        return INSTANCE;
    }

    /** How long a bound view takes no clicks, in milliseconds. */
    public ClickThrottler setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** The view takes no clicks for the interval, then takes them again. */
    public void bind(final View view) {
        if (view == null || !view.isClickable()) return;
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, interval);
    }
}
