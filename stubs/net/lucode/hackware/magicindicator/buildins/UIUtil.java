// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// size helpers.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** dp and screen size helpers. */
public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
