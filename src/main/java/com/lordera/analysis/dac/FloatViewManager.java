/*
 * Creates, attaches and removes floating pages through the system WindowManager. It keeps the
 * attached pages in a list and notifies registered listeners of each new one. init must run before
 * any add or remove, because only init sets the application context and the window manager.
 * addView builds a page by reflection from ViewParams, passes it its arguments and tag, shows it
 * and attaches its view. The remove methods detach the view, dismiss the page and drop it from the
 * list.
 */
package com.lordera.analysis.dac;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗管理 单例
 */
public class FloatViewManager {

    private WindowManager windowManager;
    private Context appContext;
    private List<FloatWindowPage> views = new ArrayList<>();
    private List<OnViewAddedListener> listeners = new ArrayList<>();

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static FloatViewManager instance = new FloatViewManager();
    }

    public static FloatViewManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so this long-lived singleton holds no Activity.
        this.appContext = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void addView(ViewParams params) {
        try {
            if (params.viewClass == null) {
                return;
            }
            // mode 为 1 时，同一类型的悬浮窗只添加一个
            if (params.mode == 1) {
                // isInstance also matches subclasses, so with mode 1 an existing page of a
                // subclass also blocks the add.
                for (FloatWindowPage view : views) {
                    if (params.viewClass.isInstance(view)) {
                        return;
                    }
                }
            }
            // newInstance needs an accessible no-argument constructor. If there is none, the
            // reflective exceptions caught below end the call before anything is added.
            FloatWindowPage window = params.viewClass.newInstance();
            window.setArguments(params.args);
            window.setTag(params.tag);
            views.add(window);
            window.show(appContext);
            // If the window manager rejects the view, the page is removed from the list and
            // dismissed before the exception continues, so no unattached page stays recorded.
            try {
                windowManager.addView(window.getView(), window.getLayoutParams());
            } catch (RuntimeException e) {
                views.remove(window);
                window.dismiss();
                throw e;
            }
            // Listeners hear about a page only after its view was attached successfully.
            for (OnViewAddedListener listener : listeners) {
                listener.onViewAdded(window);
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }

    public void removeViewByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The break right after views.remove ends the for-each loop before its iterator moves
        // again, so no ConcurrentModificationException occurs; only the first page with the tag is
        // removed.
        for (FloatWindowPage window : views) {
            if (tag.equals(window.getTag())) {
                windowManager.removeView(window.getView());
                window.dismiss();
                views.remove(window);
                break;
            }
        }
    }

    /**
     * WindowManager.removeView throws IllegalArgumentException for a view that is not attached, so
     * the page must have been added through addView.
     */
    public void removeView(FloatWindowPage window) {
        windowManager.removeView(window.getView());
        window.dismiss();
        views.remove(window);
    }

    public void addViewAddedListener(OnViewAddedListener listener) {
        listeners.add(listener);
    }

    public void removeViewAddedListener(OnViewAddedListener listener) {
        listeners.remove(listener);
    }

    public interface OnViewAddedListener {

        void onViewAdded(FloatWindowPage page);
    }
}
