package com.lordera.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted work after a fixed delay on a shared background thread. Posting again before the
 * delay has passed replaces the waiting work, so bursts collapse into one run of the latest task.
 */
public class DelayRunner {
    private static Handler sHandler;

    private final long delayMillis;
    private final Object token = new Object();

    public DelayRunner(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("DelayRunner");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public void post(Runnable task) {
        if (task == null) {
            return;
        }
        Handler handler = handler();
        handler.removeCallbacksAndMessages(token);
        handler.postAtTime(task, token, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Drops the work still waiting, if any.
     */
    public void cancel() {
        handler().removeCallbacksAndMessages(token);
    }
}
