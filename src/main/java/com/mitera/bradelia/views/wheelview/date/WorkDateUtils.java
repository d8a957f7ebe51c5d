package com.mitera.bradelia.views.wheelview.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of work and project experience. A date is kept as a number code: yyyyMM (201503),
 * yyyyMMdd (20150301), yyyy (2015) or a time in milliseconds; 0 or less means "until now".
 * Shown as "2015.03".
 */
public final class WorkDateUtils {

    /** The text shown for an end date of 0 or less. */
    public static final String UNTIL_NOW = "至今";

    private WorkDateUtils() {
    }

    /** The year of a date code, or 0 for an empty code. */
    public static int yearOf(long code) {
        int[] ym = split(code);
        return ym[0];
    }

    /** The month (1-12) of a date code, or 0 when the code has none. */
    public static int monthOf(long code) {
        int[] ym = split(code);
        return ym[1];
    }

    private static int[] split(long code) {
        if (code <= 0) {
            return new int[]{0, 0};
        }
        if (code >= 100000000000L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(code);
            return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1};
        }
        if (code >= 10000000L) {
            return new int[]{(int) (code / 10000), (int) (code / 100 % 100)};
        }
        if (code >= 100000L) {
            return new int[]{(int) (code / 100), (int) (code % 100)};
        }
        return new int[]{(int) code, 0};
    }

    /** "2015.03" (or "2015" without a month); "至今" for 0 or less. */
    public static String formatDate(long code) {
        int[] ym = split(code);
        if (ym[0] <= 0) {
            return UNTIL_NOW;
        }
        return ym[1] > 0 ? String.format(Locale.US, "%d.%02d", ym[0], ym[1]) : String.valueOf(ym[0]);
    }

    /** The yyyyMM code of a year and month, as text; "-1" ("until now") for a year of 0 or less. */
    public static String toDateCode(int year, int month) {
        if (year <= 0) {
            return "-1";
        }
        return String.format(Locale.US, "%d%02d", year, Math.max(1, Math.min(12, month)));
    }

    /**
     * Whether a start and an end code make a range: the start is set and comes no later than the
     * end, or the end is "until now".
     */
    public static boolean isValidRange(String start, String end) {
        long startCode = parse(start);
        long endCode = parse(end);
        if (startCode <= 0) {
            return false;
        }
        if (endCode <= 0) {
            return true;
        }
        int[] s = split(startCode);
        int[] e = split(endCode);
        return s[0] * 100 + s[1] <= e[0] * 100 + e[1];
    }

    private static long parse(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
