package com.mitera.bradelia.views.wheelview.work;

import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;

/**
 * Shows a work date code as "2015.03"; 0 or less shows "至今".
 */
public final class WorkDateFormatter {

    private WorkDateFormatter() {
    }

    public static String format(long code) {
        return WorkDateUtils.formatDate(code);
    }

    /** A code kept as text; text that is not a number counts as 0. */
    public static String format(String code) {
        long value;
        try {
            value = code == null ? 0 : Long.parseLong(code.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return WorkDateUtils.formatDate(value);
    }

    /**
     * Whether a work start date marks a fresh graduate: no start yet (0 or less) or a start in
     * the current year or later.
     */
    public static boolean isFreshGraduate(long code) {
        int year = WorkDateUtils.yearOf(code);
        return year <= 0 || year >= java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }
}
