/*
 * Process-wide singleton that runs Runnables on the Android main thread by posting them to a
 * main-looper Handler with zero delay. The download and response handlers use it to move callbacks
 * off OkHttp worker threads.
 */
package com.lordera.http.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MainExecutor instance;
    private HandlerExecutor executor;

    private MainExecutor() {
        if (executor == null) {
            executor = new HandlerExecutor();
        }
    }

    public static MainExecutor getInstance() {
        if (instance == null) {
            synchronized (MainExecutor.class) {
                if (instance == null) {
                    instance = new MainExecutor();
                }
            }
        }
        return instance;
    }


    public void post(Runnable runnable) {
        executor.execute(runnable);
    }


    private static class HandlerExecutor implements Executor {
        /**
         * Bound to the main looper when the class loads, so posts made from any thread run on the
         * main thread in FIFO order.
         */
        private final static Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            postWithDelay(command, 0L);

        }

        void postWithDelay(Runnable command, long delayMs) {
            handler.postDelayed(command, delayMs);
        }
    }
}
