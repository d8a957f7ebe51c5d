/*
 * Process-wide on/off flag, off at start, read when borders are drawn, when layout runs and when
 * touches are intercepted.
 */
package com.lordera.analysis.layoutborder;

/**
 * 控件边框开关
 *
 */
public class BorderSwitch {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        BorderSwitch.enabled = enable;
    }

}
