package com.mitera.bradelia.util;

import android.content.Context;

/**
 * Converts density-independent pixels to whole pixels.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
