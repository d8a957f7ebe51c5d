package com.mitera.hunter.foundation.utils;

/**
 * Text helpers of the head-hunter part.
 */
public final class HunterTextUtils {

    private HunterTextUtils() {
    }

    /** True when both are null, or equal ignoring case. */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }
}
