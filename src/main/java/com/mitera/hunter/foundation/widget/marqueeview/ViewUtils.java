package com.mitera.hunter.foundation.widget.marqueeview;

import android.content.Context;

import java.util.Collection;

/**
 * Small helpers of the marquee view.
 */
final class ViewUtils {

    private ViewUtils() {
    }

    /** Pixels to scaled pixels, rounded. */
    static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /** True for a null or empty collection. */
    static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
