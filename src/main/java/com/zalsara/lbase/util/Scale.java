package com.zalsara.lbase.util;

import android.content.Context;

/**
 * Converts between dp/sp and pixels with the context's display metrics.
 */
public class Scale {

    /** Pixels for the given dp value, rounded to the nearest whole pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Dp for the given pixel value, rounded. */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Pixels for the given sp value, rounded. */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
