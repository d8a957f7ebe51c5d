/*
 * Tracks the app's activities through lifecycle callbacks that the constructor registers on the
 * Application. Created activities go into a weak-keyed map, start and stop events move a
 * visible-activity counter, and resume events record the current activity. Callers can then get
 * the topmost usable context, finish every tracked activity, ask whether an activity of a given
 * class is still alive, or check whether any activity is started.
 */
package com.mitera.bradelia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.WeakHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private Context appContext;
    /**
     * Goes up on each start and down on each stop, so it holds the number of started but not yet
     * stopped activities; isInForeground reads it as a boolean.
     */
    private short startedCount = 0;

    /**
     * Weak keys let activities be collected even if their destroy callback never removes them;
     * only the key set is read, and the value is always 1.
     */
    private WeakHashMap<Activity, Integer> activities = new WeakHashMap<>();
    /**
     * Set on resume, not on start, so it is the last resumed activity and stays set through pause
     * and stop until another resumes or it is destroyed.
     */
    private Activity currentActivity;

    public ActivityTracker(Application app) {
        appContext = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.put(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference here keeps getTopContext from handing out a destroyed activity.
        if (activity == currentActivity) currentActivity = null;
        activities.remove(activity);
    }

    public Context getTopContext() {
        // Falls back to the application context when no resumed activity is recorded, so the
        // result is never null once constructed.
        return currentActivity != null ? currentActivity : appContext;
    }

    public void finishAllActivities() {
        // Any throwable is printed and ends the loop, so activities after the failing one are not
        // finished.
        try {
            for (Activity item : activities.keySet()) {
                // isDestroyed exists only from API 17, so older versions skip already-finishing
                // activities using isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!item.isDestroyed() && !item.isFinishing())
                        item.finish();
                } else {
                    if (!item.isFinishing())
                        item.finish();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public boolean isActivityAlive(Class<? extends Activity> clz) {
        for (Activity item : activities.keySet()) {
            // Exact class match: an instance of a subclass of clz does not count.
            if (item.getClass() == clz) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!item.isDestroyed() && !item.isFinishing())
                        return true;
                } else {
                    if (!item.isFinishing()) return true;
                }
            }
        }
        return false;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }
}
