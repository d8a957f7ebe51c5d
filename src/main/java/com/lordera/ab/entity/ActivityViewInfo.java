/*
 * Holds one page's class name, page name and view roots for later view lookups. fromActivity takes
 * the Activity's canonical class name, its root view and the android.R.id.content container, using
 * the root when no content view exists, and leaves pageName empty for setPageName to fill. create
 * builds one from caller-supplied parts instead. As a side effect, fromActivity refreshes the
 * static displayMetrics from the Activity's default display.
 */
package com.lordera.ab.entity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

public class ActivityViewInfo {
    /**
     * Single instance shared by all objects; it holds the metrics of whichever Activity
     * fromActivity read last.
     */
    public static final DisplayMetrics displayMetrics = new DisplayMetrics();

    public String className;
    public String pageName;
    public View contentView; //注意是放置内容的View，rootView需要用getRootView获取
    public View rootView;
    public HashMap<String, View> viewCache = new HashMap<String, View>();
    public int index;

    private ActivityViewInfo(String className, String pageName, View contentView, View rootView) {
        this.pageName = pageName;
        this.className = className;
        this.contentView = contentView;
        this.rootView = rootView;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public static ActivityViewInfo fromActivity(Activity activity) {
        // getCanonicalName returns null for anonymous and local Activity classes, so className can
        // be null.
        String className = activity.getClass().getCanonicalName();
        View decorView = activity.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Looked up from the root, so the content container is found anywhere under the decor
        // view.
        View contentView = rootView.findViewById(android.R.id.content);
        if (contentView == null) {
            // fall back to the root view when there is no content view
            contentView = rootView;
        }
        ActivityViewInfo info = new ActivityViewInfo(className, "", contentView, rootView);

        return info;
    }

    public static ActivityViewInfo create(String className, String pageName, View contentView, View rootView) {
        ActivityViewInfo info = new ActivityViewInfo(className, pageName, contentView, rootView);

        return info;
    }
}
