/*
 * Wraps an Android CountDownTimer and forwards its onTick and onFinish to this class's abstract
 * methods, so callers extend TickTimer instead of CountDownTimer.
 */
package com.webank.facenum.tools;

import android.os.CountDownTimer;

/** A countdown on the main thread: onTick(ms left) every interval, then onFinish. */
public abstract class TickTimer {

    private final CountDownTimer timer;

    public TickTimer(long totalMillis, long intervalMillis) {
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                TickTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                TickTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisLeft);

    public abstract void onFinish();

    public TickTimer start() {
        // Returns this so that building and starting can be chained; cancel stops further ticks
        // and the finish call.
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
