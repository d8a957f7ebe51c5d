package com.mitera.bradelia.views.wheelview.date;

/**
 * Shows a range of two date codes as "2015.03-2018.06"; an end of 0 or less shows "至今".
 */
public final class DateRangeFormatter {

    private DateRangeFormatter() {
    }

    public static String format(long start, long end) {
        if (start <= 0) {
            return end <= 0 ? "" : WorkDateUtils.formatDate(end);
        }
        return WorkDateUtils.formatDate(start) + "-" + WorkDateUtils.formatDate(end);
    }
}
