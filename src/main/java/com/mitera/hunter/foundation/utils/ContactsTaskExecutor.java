/*
 * Runs contact tasks one at a time, in submission order, on a single thread named GET_CONTACTS.
 * Each task is wrapped so that a thrown error is printed instead of escaping. Its future is
 * tracked weakly so that cancelAll can interrupt whatever is still queued or running.
 */
package com.mitera.hunter.foundation.utils;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ContactsTaskExecutor {

    /**
     * Used as a weak set in which only keys are read; a future drops out once nothing else holds
     * it.
     */
    private static WeakHashMap<Future, Integer> pendingFutures = new WeakHashMap<Future, Integer>();

    private static ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "GET_CONTACTS");
        }
    });

    public static Future<?> submit(final Runnable task) {
        Future<?> future = executor.submit(new SafeRunnable(task));
        pendingFutures.put(future, 1);
        return future;
    }

    public static void cancelAll() {
        Set<Future> keySet = pendingFutures.keySet();
        for (Future future : keySet) {
            // Finished or already cancelled futures are skipped, and the rest are cancelled with
            // interruption.
            if (future == null || future.isCancelled() || future.isDone()) {
                continue;
            }
            future.cancel(true);
        }
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    private static class SafeRunnable implements Runnable {

        private Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
