/*
 * Finds the status bar height and hides the system bars for a window. The height is read once by
 * reflection from the platform's internal dimension table and cached in a static field. When that
 * fails, it falls back to 25 dp converted with the static density, which callers must set
 * beforehand. setImmersiveWindow applies fixed visibility flags to the window's decor view and
 * ignores any failure.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    /**
     * Cache shared by all callers. 0 means not yet resolved, so a lookup that keeps giving 0 is
     * tried again on every call.
     */
    public static int statusBarHeight = 0;
    /**
     * Must be set before getStatusBarHeight needs its fallback; if it stays 0, the fallback also
     * gives 0.
     */
    public static float density;
    private static double defaultRatio = 0.85;

    private static int dpToPx(final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 2.75 is
        // 68.75, plus 0.5 is 69.25, which gives 69.
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight(Context c) {
        if (statusBarHeight == 0) {
            try {
                // The internal class and field are not public API; any lookup or cast failure is
                // caught and leaves the cache at 0.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = (Integer) clazz.getField("status_bar_height").get(object);
                statusBarHeight = c.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback for when reflection failed or gave 0.
        if (statusBarHeight == 0) {
            statusBarHeight = dpToPx(25);
        }
        return statusBarHeight;
    }

    public static void setImmersiveWindow(Window window) {
        if (window == null) return;
        try {
            // From KITKAT on, IMMERSIVE_STICKY is added, so bars swiped into view hide again by
            // themselves; older versions get the same flags without it.
            window.getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                    (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :  // hide navigation bar 隐藏导航栏
                    (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        } catch (Exception e) {

        }
    }


}
