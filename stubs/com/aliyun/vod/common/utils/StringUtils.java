// Stand-in for the Aliyun VOD common utilities (com.aliyun.vod.common, not served by Maven
// Central): string helpers.
package com.aliyun.vod.common.utils;

/** String checks. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
