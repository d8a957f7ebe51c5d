package com.mitera.bradelia.utils;

/**
 * Joins text; see {@link StringUtils2}.
 */
public class StringUtils {
    /** Joins the parts with the separator, leaving out null and empty parts. */
    public static String join(String separator, String[] parts) {
        return StringUtils2.join(separator, parts);
    }
}
