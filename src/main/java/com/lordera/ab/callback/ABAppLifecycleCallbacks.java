package com.lordera.ab.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lordera.ab.entity.ActivityViewInfo;
import com.lordera.track.ABManager;
import com.lordera.track.ABSdk;

/**
 * Follows the app's activities for the A/B session: keeps the activity stack, records which page
 * is shown, and when a page comes to the front asks the dispatch thread (message 1) to apply its
 * experiments and report it.
 */
public class ABAppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ABManager manager = ABSdk.getInstance().getManager();
        if (manager != null) {
            manager.addActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ABManager manager = ABSdk.getInstance().getManager();
        if (manager == null) {
            return;
        }
        manager.getReportCache().setCurrentPage(activity.getClass().getCanonicalName());
        manager.getReporter().sendDelayed(1, ActivityViewInfo.fromActivity(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ABManager manager = ABSdk.getInstance().getManager();
        if (manager != null) {
            manager.removeActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
