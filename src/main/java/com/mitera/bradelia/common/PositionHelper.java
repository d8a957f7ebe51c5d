package com.mitera.bradelia.common;

/**
 * Remembers whether the employer's jobs changed since the find page loaded them, so the page
 * reloads only when needed.
 */
public class PositionHelper {
    private static volatile boolean jobChanged;
    private static volatile boolean topJobChanged;

    /** The find page loaded the jobs: nothing has changed yet. */
    public static void init() {
        jobChanged = false;
        topJobChanged = false;
    }

    /** A job was published or edited: the loaded jobs are out of date. */
    public static void resetState() {
        jobChanged = true;
        topJobChanged = true;
    }

    public static boolean isJobChanged() {
        return jobChanged;
    }

    public static boolean isTopJobChanged() {
        return topJobChanged;
    }

    /** Sets whether the jobs changed; false also clears the change of the top job. */
    public static void setJobChanged(boolean changed) {
        jobChanged = changed;
        if (!changed) topJobChanged = false;
    }
}
