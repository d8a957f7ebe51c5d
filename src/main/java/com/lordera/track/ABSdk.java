/*
 * A lazily created singleton that gates the A/B SDK: init builds the ABManager only when abMode is
 * 1. With any other mode the manager stays null, and the getters that delegate to it throw a
 * NullPointerException. It also manages one overlay icon. The floatIconShown flag makes repeated
 * show calls add a single view, and the icon is removed by its tag.
 */
package com.lordera.track;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.lordera.ab.camare.floatpage.FloatPageView;
import com.lordera.analysis.dac.FloatViewManager;
import com.lordera.analysis.dac.ViewParams;
import com.lordera.analysis.support.PermissionHelper;
import com.lordera.track.handler.EventDispatcher;

public class ABSdk {
    public boolean enabled;
    private ABManager manager;
    private Application application;
    private static volatile ABSdk instance;
    private boolean floatIconShown = false;

    private ABSdk() {
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully constructed instance visible
     * to other threads.
     */
    public static ABSdk getInstance() {
        if (instance == null) {
            synchronized (ABSdk.class) {
                if (instance == null) {
                    instance = new ABSdk();
                }
            }
        }
        return instance;
    }

    public void init(Application application, int abMode, int expId, UserProvider userProvider) {
        // Any mode other than 1 leaves enabled false and leaves application and manager unset.
        if (abMode != 1) return;

        this.enabled = true;
        this.application = application;
        this.manager = new ABManager(expId, userProvider);
    }

    public ABManager getManager() {
        return manager;
    }

    public EventDispatcher getReporter() {
        return manager.getReporter();
    }

    public ReportCache getReportCache() {
        return manager.getReportCache();
    }

    public Application getApplication() {
        return application;
    }

    public UserProvider getUserProvider() {
        return manager.getUserProvider();
    }

    /**
     * Without overlay permission nothing is added: a toast asks for it and the permission request
     * starts, so a later call is needed to show the icon.
     */
    public void showFloatIcon(Context context) {
        if (PermissionHelper.hasOverlayPermission(context)) {
            if (!floatIconShown) {
                ViewParams floatPageConfig = new ViewParams(FloatPageView.class);
                floatPageConfig.mode = 1;
                floatPageConfig.tag = "AB_FLOAT_ICON_TAG";
                FloatViewManager.getInstance().addView(floatPageConfig);
                floatIconShown = true;
            }
        } else {
            requestFloatPermission(context);
        }
    }

    private void requestFloatPermission(Context context) {
        Toast.makeText(context, "需要打开悬浮窗权限才能正常使用", Toast.LENGTH_SHORT).show();
        PermissionHelper.requestOverlayPermission(context);
    }

    public void removeFloatIcon() {
        try {
            FloatViewManager.getInstance().removeViewByTag("AB_FLOAT_ICON_TAG");
            // The flag is reset only if removal did not throw, so a failed removal keeps blocking
            // new icons.
            floatIconShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
