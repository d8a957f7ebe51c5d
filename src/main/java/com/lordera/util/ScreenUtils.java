/*
 * Screen measurement helpers: density, screen size in pixels, dp-to-pixel conversion, and status
 * bar height read through reflection.
 */
package com.lordera.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {
    /**
     * Captured once from system resources at class load, whereas getDensity reads the given
     * context's resources on each call.
     */
    public final static float density =
            Resources.getSystem().getDisplayMetrics().density;
    private static Boolean flag = null;

    public static DisplayMetrics getDisplayMetrics(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        // Goes through the application context, so the metrics come from the default display
        // whichever context is passed.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static float getDensity(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }
    public static int getScreenWidth(Context context){
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp){
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int)(getDensity(context) * dp + 0.5);
    }

    /**
     * 反射方法获取到状态栏高度，获取失败返回0
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object dimens = null;
        Field field = null;
        int resId = 0, height = 0;
        try {
            // Reads an internal dimen resource id through reflection, then converts it with the
            // caller's resources; any failure leaves height at 0.
            c = Class.forName("com.android.internal.R$dimen");
            dimens = c.newInstance();
            field = c.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimens).toString());
            height = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }
}
