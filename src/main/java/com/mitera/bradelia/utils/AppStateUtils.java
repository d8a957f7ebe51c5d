package com.mitera.bradelia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in front: counts the screens started and stopped. Registered with
 * {@link ActivityTracker} at start.
 */
public class AppStateUtils implements Application.ActivityLifecycleCallbacks {
    /** The app has a visible screen. */
    public static final int STATE_FOREGROUND = 1;
    /** The app has no visible screen. */
    public static final int STATE_BACKGROUND = 0;

    private static int startedCount;
    private static int activityCount;
    private static long lastActiveTime;

    /** 1 when the app has a visible screen, else 0. */
    public static int getAppState() {
        return startedCount > 0 ? STATE_FOREGROUND : STATE_BACKGROUND;
    }

    /** Whether a screen of the app was in front within the last second, e.g. while screens change. */
    public static boolean isAppActive() {
        return startedCount > 0 || System.currentTimeMillis() - lastActiveTime < 1000;
    }

    /** How many screens of the app exist. */
    public static int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) startedCount--;
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityCount > 0) activityCount--;
    }
}
