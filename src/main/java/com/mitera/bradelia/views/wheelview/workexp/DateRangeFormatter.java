package com.mitera.bradelia.views.wheelview.workexp;

/**
 * Shows the time range of a work experience as "2015.03-2018.06"; an end of 0 or less shows
 * "至今".
 */
public final class DateRangeFormatter {

    private DateRangeFormatter() {
    }

    public static String formatRange(long start, long end) {
        return com.mitera.bradelia.views.wheelview.date.DateRangeFormatter.format(start, end);
    }
}
