package com.mitera.bradelia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's screens: which one is on top, which one the user sees, and when the app goes
 * to the front or the back. Screen events are passed on to the registered lifecycle callbacks,
 * front and back changes to the registered state callbacks.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /** Told when the app comes to the front or goes to the back. */
    public interface StateCallback {
        void onForeground();

        void onBackground();
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity;
    private int startedCount;
    private boolean registered;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** Starts following the application's screens; a second call changes nothing. */
    public static void init(Application application) {
        if (application == null || INSTANCE.registered) return;
        INSTANCE.registered = true;
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    /** Passes every screen event on to the callbacks. */
    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null && !lifecycleCallbacks.contains(callbacks)) lifecycleCallbacks.add(callbacks);
    }

    /** Tells the callback when the app comes to the front or goes to the back. */
    public void register(StateCallback callback) {
        if (callback != null && !stateCallbacks.contains(callback)) stateCallbacks.add(callback);
    }

    /** The screen started last that is still open, or null. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) return activity;
        }
        return null;
    }

    /** The screen the user sees (resumed last), or the top screen when none is resumed. */
    public Activity getCurrentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return activity != null && !activity.isFinishing() ? activity : getTopActivity();
    }

    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) activities.remove(i);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (StateCallback c : stateCallbacks) c.onForeground();
        }
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (StateCallback c : stateCallbacks) c.onBackground();
            }
        }
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        if (currentActivity != null && currentActivity.get() == activity) currentActivity = null;
        for (Application.ActivityLifecycleCallbacks c : lifecycleCallbacks) c.onActivityDestroyed(activity);
    }
}
