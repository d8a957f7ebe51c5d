package com.zalsara.lbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on epoch milliseconds in the device's time zone.
 */
public class LDate {

    /** Formats the epoch milliseconds with the SimpleDateFormat pattern. */
    public static String getDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** True when time falls on the current calendar day. */
    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    /** True when time falls on the calendar day before today. */
    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(time, yesterday.getTimeInMillis());
    }

    /** Parses text with the pattern into epoch milliseconds; 0 when it does not parse. */
    public static long stringToLong(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True when now lies in the window from start to end, all "HH:mm:ss" texts. A start later
     * than the end is a window across midnight (e.g. 22:00:00 to 08:00:00). The start is
     * inclusive, the end exclusive.
     */
    public static boolean isBetweenTwoTime(String start, String end, String now) {
        int s = secondsOfDay(start);
        int e = secondsOfDay(end);
        int n = secondsOfDay(now);
        if (s < 0 || e < 0 || n < 0) {
            return false;
        }
        if (s <= e) {
            return n >= s && n < e;
        }
        return n >= s || n < e;
    }

    private static int secondsOfDay(String hms) {
        if (hms == null) {
            return -1;
        }
        String[] parts = hms.trim().split(":");
        try {
            int h = Integer.parseInt(parts[0]);
            int m = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            int sec = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            return h * 3600 + m * 60 + sec;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
