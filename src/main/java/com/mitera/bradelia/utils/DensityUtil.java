/*
 * Multiplies a dp length by the screen density taken from the given context's resources.
 */
package com.mitera.bradelia.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtil {
    public static float dp2px(float dp, Context context) {
        // For example, 8 dp at density 2.5 gives 20.0; the result is a float and is not rounded to
        // whole pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
