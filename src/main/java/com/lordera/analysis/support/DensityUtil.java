/*
 * Converts dip to pixels with the application's display density, adding 0.5 before truncating: 10
 * at density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.lordera.analysis.support;

import com.lordera.analysis.dac.ActivityTracker;

public class DensityUtil {
    public static int dipToPx(float f) {
        return (int)((ActivityTracker.getInstance().getApplication().getResources().getDisplayMetrics().density * f) + 0.5f);
    }
}
