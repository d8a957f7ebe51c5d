package com.mitera.bradelia.module.main.presenter;

/**
 * When the job seeker's list was last loaded. A page shown again after the list grew old (20
 * minutes) goes back to the top and loads again.
 */
public class MainStateHelper {
    /** Age of the list after which it is loaded again. */
    private static final long EXPIRE_MILLIS = 20 * 60 * 1000;

    private static long lastRefreshTime;

    private MainStateHelper() {
    }

    /** The list was loaded now. */
    public static void markRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Whether the list is older than 20 minutes (never true before the first load). A true
     * answer counts as a refresh, so it is given once per expiry.
     */
    public static boolean needScrollToTop() {
        if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= EXPIRE_MILLIS) {
            lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
