package com.mitera.bradelia.common.thread;

import com.mitera.bradelia.common.handler.HandlerFactory;

/**
 * Threads for one-off background work.
 */
public class ThreadUtils {
    /** A new thread for the work, not yet started. */
    public static Thread newThread(Runnable runnable) {
        return HandlerFactory.newThread(runnable);
    }
}
