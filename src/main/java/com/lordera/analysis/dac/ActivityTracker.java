/*
 * Singleton that, once it has the Application, registers a lifecycle listener. The listener
 * forwards every event to statically registered callbacks and keeps resumed activities as weak
 * references, newest last. On each resume it reads shared-preference switches to decide whether to
 * show the floating icon, start page-data borders or start layout borders, skipping activities
 * that match the configured exclusion list. Overlays are added and removed through
 * FloatViewManager by tag. setApplication must run before any overlay method, because they read
 * the application for permission checks.
 */
package com.lordera.analysis.dac;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lordera.analysis.TwlAnalysisClient;
import com.lordera.analysis.layoutborder.BorderManager;
import com.lordera.analysis.layoutborder.BorderSwitch;
import com.lordera.analysis.support.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {

    /**
     * Shared by the icon and page-data paths, so this singleton asks for the overlay permission
     * screen at most once, even if both overlays are shown without permission.
     */
    private boolean permissionRequested;

    private Application application;

    /**
     * Non-null between a successful add and the matching dismiss; the dismiss methods use it to
     * skip removal when nothing was added.
     */
    private ViewParams floatIconRecord;
    private ViewParams pageDataRecord;

    public Application getApplication() {
        return application;
    }

    /**
     * Each call registers one more listener with the given application, so every lifecycle event
     * is handled once per call.
     */
    public void setApplication(Application application) {
        this.application = application;
        registerLifecycleCallbacks();
    }

    private static ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak references keep this list from holding activities alive; an entry's referent can become
     * null after garbage collection.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Static and read at event time, so callbacks added before setApplication are still forwarded,
     * in insertion order.
     */
    private static List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    private ActivityTracker() {

    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores null and anything already present by equals, so a callback added twice still
     * receives each event once.
     */
    public static void addCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        if (activityLifecycleCallbacks != null && !callbacks.contains(activityLifecycleCallbacks)) {
            callbacks.add(activityLifecycleCallbacks);
        }
    }

    public static void removeCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        if (activityLifecycleCallbacks != null) {
            callbacks.remove(activityLifecycleCallbacks);
        }
    }

    /**
     * Returns null when nothing is tracked, and also when the newest entry's activity has been
     * collected.
     */
    public Activity getTopActivity() {
        int size = activities.size();
        if (size == 0) {
            return null;
        }
        return activities.get(size - 1).get();
    }

    private void registerLifecycleCallbacks() {
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityCreated(activity, bundle);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Appended on every resume, so an activity resumed twice appears twice and the
                // most recently resumed one is always last.
                activities.add(new WeakReference<>(activity));
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityResumed(activity);
                // The main switch gates both the float icon and the page-data border; the
                // view-click switch below is checked on its own.
                if (com.lordera.analysis.support.SharedPrefsUtil.getBoolean("DAC_SWITCH_KEY", false)) {
                    showFloatIconIfAllowed(activity);
                    startPageDataBorderIfAllowed(activity);
                }

                if (com.lordera.analysis.support.SharedPrefsUtil.getBoolean("dac_view_click_switch", false)) {
                    startLayoutBorder();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityStopped(activity);

                // Overlays are removed on stop only when the user info provider reports a count of
                // exactly 2; any other count leaves them showing.
                if (TwlAnalysisClient.get().getUserInfoProvider().getCount() == 2) {
                    dismissFloatIcon();
                    dismissPageData();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivitySaveInstanceState(activity, bundle);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks)
                    cb.onActivityDestroyed(activity);

                // One pass drops every entry for the destroyed activity plus any cleared
                // reference: for [A, cleared, B, A] with A destroyed, only [B] remains.
                Iterator<WeakReference<Activity>> it = activities.iterator();
                while (it.hasNext()) {
                    Activity ref = it.next().get();
                    if (ref != null && ref != activity) continue;
                    it.remove();
                }
            }
        });
    }

    /**
     * Turns the global border switch on and registers BorderManager; stopLayoutBorder undoes both.
     */
    public void startLayoutBorder() {
        BorderSwitch.setEnabled(true);
        BorderManager.getInstance().register();
    }

    public void stopLayoutBorder() {
        BorderSwitch.setEnabled(false);
        BorderManager.getInstance().unregister();
    }

    /**
     * Matches when a configured class is the activity's own class or a subclass of it, per
     * isAssignableFrom; a missing config or list excludes nothing.
     */
    private boolean isExcludedActivity(Activity activity) {
        ActivityListProvider config = DacConfigManager.getInstance().getConfig();
        if (config != null) {
            List<Class<? extends Activity>> activities = config.getActivities();
            if (activities != null) {
                for (Class<? extends Activity> clazz : activities) {
                    if (activity.getClass().isAssignableFrom(clazz)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    public void showFloatIconIfAllowed(Activity activity) {
        if (!isExcludedActivity(activity)) {
            showFloatIcon();
        }
    }

    public void startPageDataBorderIfAllowed(Activity activity) {
        // Page-data borders need the page-data switch in addition to the main switch checked by
        // the resume handler.
        if (!isExcludedActivity(activity) && com.lordera.analysis.support.SharedPrefsUtil.getBoolean("dac_page_data_switch", false)) {
            BorderManager.getInstance().register();
        }
    }

    private void showFloatIcon() {
        // With permission, each call builds a new icon record and adds it; without it, permission
        // is requested once and nothing is shown.
        if (PermissionHelper.hasOverlayPermission(getApplication())) {
            floatIconRecord = new ViewParams(DACFloatIconPage.class);
            floatIconRecord.tag = "DAC_FLOAT_ICON_TAG";
            floatIconRecord.mode = 1;
            FloatViewManager.getInstance().addView(floatIconRecord);
        } else if (!permissionRequested) {
            PermissionHelper.requestOverlayPermission(getApplication());
            permissionRequested = true;
        }
    }

    /**
     * The supplied args travel on the record; DACFloatPageData reads its status and screenData
     * entries from its arguments.
     */
    public void showPageData(Bundle args) {
        if (PermissionHelper.hasOverlayPermission(getApplication())) {
            /** 先删除之前的数据，然后再添加新数据**/
            dismissPageData();
            pageDataRecord = new ViewParams(DACFloatPageData.class);
            pageDataRecord.tag = "DAC_PAGE_DATA_TAG";
            pageDataRecord.args = args;
            FloatViewManager.getInstance().addView(pageDataRecord);
        } else if (!permissionRequested) {
            PermissionHelper.requestOverlayPermission(getApplication());
            permissionRequested = true;
        }
    }

    /**
     * Removes by the same tag the record was created with, then forgets the record; without a
     * record this does nothing.
     */
    public void dismissFloatIcon() {
        if (floatIconRecord != null) {
            FloatViewManager.getInstance().removeViewByTag("DAC_FLOAT_ICON_TAG");
            floatIconRecord = null;
        }
    }

    public void dismissPageData() {
        if (pageDataRecord != null) {
            FloatViewManager.getInstance().removeViewByTag("DAC_PAGE_DATA_TAG");
            pageDataRecord = null;
        }
    }

}
