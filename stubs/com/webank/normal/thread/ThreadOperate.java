// Stand-in for the WeBank face SDK's thread helper (com.webank.normal, not served by Maven
// Central): runs work on the main thread or on a background thread.
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Main-thread and background-thread runners. */
public final class ThreadOperate {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private ThreadOperate() {
    }

    /** Gets the result of a background call on the main thread. */
    public interface UiThreadCallback<T> {
        void callback(T t);
    }

    /** Runs r on the main thread (at once when already there). */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnUiThreadDelay(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void runOnSubThread(Runnable r) {
        WORKERS.execute(r);
    }

    /** Runs call in the background and hands its result (null if it threw) to callback on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void runOnSubThread(final Callable<T> call, final UiThreadCallback callback) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = call.call();
                } catch (Exception e) {
                    android.util.Log.w("ThreadOperate", "background call failed", e);
                }
                final T value = result;
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(value);
                        }
                    });
                }
            }
        });
    }
}
