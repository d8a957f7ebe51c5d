package com.lordera.app;

/**
 * Preparation step that the host supplies through {@link AppBase#getAppConfig()}; the kernel runs
 * it for {@link Kernel#dispatchEvent(EventHandler)}.
 */
public abstract class KernelHook {

    /**
     * Does the work and reports to the handler; it may answer on any thread.
     */
    public abstract void handle(EventHandler handler);
}
