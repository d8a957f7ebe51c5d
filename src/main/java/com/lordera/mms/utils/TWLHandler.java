package com.lordera.mms.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The message layer's own background thread, shared by its watchers and timers.
 */
public final class TWLHandler {
    private static volatile HandlerThread thread;

    private TWLHandler() {
    }

    /** The looper of the shared thread, started on first use. */
    public static Looper getLooper() {
        if (thread == null) {
            synchronized (TWLHandler.class) {
                if (thread == null) {
                    HandlerThread started = new HandlerThread("twl-handler");
                    started.start();
                    thread = started;
                }
            }
        }
        return thread.getLooper();
    }

    /** A handler of the message layer; subclasses pass the looper they run on. */
    public static class BaseHandler extends Handler {

        public BaseHandler(Looper looper) {
            super(looper);
        }
    }
}
