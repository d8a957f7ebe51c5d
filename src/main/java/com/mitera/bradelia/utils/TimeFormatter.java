package com.mitera.bradelia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, times and durations as the app shows them.
 */
public class TimeFormatter {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The moment in the given pattern, e.g. ("MM月dd日") gives "03月08日"; "" for 0 or less. */
    public static String format(long millis, String pattern) {
        if (millis <= 0) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * A time: values under a day are durations ("mm:ss", see {@link #formatDuration(long)}),
     * larger values are moments, shown as the time of day "HH:mm".
     */
    public static String formatTime(long millis) {
        if (millis < DAY_MILLIS) return formatDuration(millis);
        return format(millis, "HH:mm");
    }

    /** The day of a moment, "MM月dd日". */
    public static String formatDate(long millis) {
        return format(millis, "MM月dd日");
    }

    /**
     * The heading of the day a moment falls on: "今天" or "明天" with the date, else the date and
     * the weekday, e.g. "03月08日 周五".
     */
    public static String formatDayGroup(long millis) {
        if (millis <= 0) return "";
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String date = formatDate(millis);
        if (isSameDay(day, today)) return "今天 " + date;
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (isSameDay(day, today)) return "明天 " + date;
        return date + " " + WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar parseDay(String yyyyMMdd) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The weekday of a day written "yyyyMMdd", e.g. "周五"; "" when it cannot be read. */
    public static String formatWeekDay(String yyyyMMdd) {
        Calendar day = parseDay(yyyyMMdd);
        return day == null ? "" : WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The day of the month of a day written "yyyyMMdd", e.g. "8"; "" when it cannot be read. */
    public static String formatDayOfMonth(String yyyyMMdd) {
        Calendar day = parseDay(yyyyMMdd);
        return day == null ? "" : String.valueOf(day.get(Calendar.DAY_OF_MONTH));
    }

    /** Whether the day written as the number yyyyMMdd is today. */
    public static boolean isToday(int yyyyMMdd) {
        Calendar today = Calendar.getInstance();
        int value = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        return value == yyyyMMdd;
    }

    /** Whether the two calendars fall on the same day. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) return false;
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** An hour of the day as "HH:00", e.g. 8 gives "08:00". */
    public static String formatHour(int hour) {
        return String.format(Locale.getDefault(), "%02d:00", hour);
    }

    /** The current year. */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
