package com.mitera.bradelia.utils;

import android.net.Uri;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

/**
 * Values of filters and labels for requests and display.
 */
public class FilterValueFormatter {
    /** The request value of a filter condition: its chosen codes joined with ",". */
    public static String format(FilterBean bean) {
        return StringUtils2.getParamValue(bean);
    }

    /** The image address, or null when there is none. */
    public static Uri getUri(String url) {
        return StringUtils2.toUri(url);
    }

    /** The skill labels of a stored list. */
    public static List<String> parseSkillLabels(String text) {
        return StringUtils2.split(text);
    }

    public static List<String> splitToList(String text) {
        return StringUtils2.split(text);
    }
}
