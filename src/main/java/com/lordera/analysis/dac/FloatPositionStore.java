/*
 * Saves the last dragged positions of the float icon and the page-data panel in shared
 * preferences, with separate x and y keys. The getters default to 0 when nothing is stored. Both
 * pages treat an x of 0 as no saved position, so a window dragged to exactly x 0 gets its default
 * placement the next time it is shown.
 */
package com.lordera.analysis.dac;

public class FloatPositionStore {

    public static int getFloatIconX() {
        return com.lordera.analysis.support.SharedPrefsUtil.getInt("dac_float_icon_pos_x", 0);
    }

    public static int getFloatIconY() {
        return com.lordera.analysis.support.SharedPrefsUtil.getInt("dac_float_icon_pos_y", 0);
    }

    public static void setFloatIconY(int y) {
        com.lordera.analysis.support.SharedPrefsUtil.putInt("dac_float_icon_pos_y", y);
    }

    public static void setFloatIconX(int x) {
        com.lordera.analysis.support.SharedPrefsUtil.putInt("dac_float_icon_pos_x", x);
    }

    public static int getPageDataX() {
        return com.lordera.analysis.support.SharedPrefsUtil.getInt("dac_page_data_pos_x", 0);
    }

    public static int getPageDataY() {
        return com.lordera.analysis.support.SharedPrefsUtil.getInt("dac_page_data_pos_y", 0);
    }

    public static void setPageDataY(int y) {
        com.lordera.analysis.support.SharedPrefsUtil.putInt("dac_page_data_pos_y", y);
    }

    public static void setPageDataX(int x) {
        com.lordera.analysis.support.SharedPrefsUtil.putInt("dac_page_data_pos_x", x);
    }

}
