package message.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The single thread on which message work runs in order: sending, and the completion callbacks
 * of sends. hasMessages tells whether work is still queued or running.
 */
public class SyncMessageManager {
    private static final SyncMessageManager INSTANCE = new SyncMessageManager();

    private final AtomicInteger pending = new AtomicInteger();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "chat-sync");
                thread.setDaemon(true);
                return thread;
            });

    private SyncMessageManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static SyncMessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the runnable. A runnable that throws is logged and does not stop later ones.
     */
    public void execute(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        pending.incrementAndGet();
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    public boolean hasMessages() {
        return pending.get() > 0;
    }
}
