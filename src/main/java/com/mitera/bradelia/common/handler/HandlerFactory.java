package com.mitera.bradelia.common.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads: handlers on the main thread, a pool for background work, a scheduler
 * for delayed work, and named threads for one-off jobs.
 */
public class HandlerFactory {
    private static final AtomicInteger THREAD_INDEX = new AtomicInteger();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HandlerFactory-" + THREAD_INDEX.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };

    /** The pool for background work. */
    public static final ExecutorService executor = Executors.newCachedThreadPool(THREAD_FACTORY);
    /** The same pool under its other name. */
    public static final ExecutorService EXECUTOR = executor;
    /** The same pool, for work that a screen hands off. */
    public static final ExecutorService handler = executor;
    /** Runs work after a delay or repeatedly. */
    public static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, THREAD_FACTORY);

    private static volatile Handler mainHandler;

    private HandlerFactory() {
    }

    /** A handler on the main thread that passes its messages to the callback. */
    public static Handler create(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    /** The shared handler on the main thread. */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerFactory.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** Runs the work on the main thread. */
    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /** A new thread for the work, not yet started. */
    public static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "HandlerFactory-" + nextThreadIndex());
    }

    /** A new thread of the given name for the work, not yet started. */
    public static Thread newThread(Runnable runnable, String name) {
        return new Thread(runnable, name);
    }

    /** The next number for naming a thread. */
    public static int nextThreadIndex() {
        return THREAD_INDEX.incrementAndGet();
    }

    /** The next number of a running sequence, for naming one-off jobs. */
    public static int nextSequence() {
        return SEQUENCE.incrementAndGet();
    }
}
