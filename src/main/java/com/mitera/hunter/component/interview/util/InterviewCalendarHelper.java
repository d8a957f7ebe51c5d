/*
 * Builds lists of InterviewCalendarItemBean day entries from the device clock. getWeekList returns
 * the days of the current Sunday-first week that come before today, then today, then the next 27
 * days. getUpcomingDays returns today plus 27 following days with the weekday filled in. Every
 * builder starts from the date that createToday reads once from the clock and steps forward or
 * back, using month lengths from getDaysInMonth and adjusting month and year at boundaries.
 */
package com.mitera.hunter.component.interview.util;

import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class InterviewCalendarHelper {

    public static List<InterviewCalendarItemBean> getWeekList() {
        List<InterviewCalendarItemBean> result = new ArrayList<>();
        InterviewCalendarItemBean todayCalendar = createToday();

        // Sunday is the first day of the week, so no earlier days are added.
        if (todayCalendar.week == Calendar.SUNDAY) {
            result.add(todayCalendar);
            result.addAll(buildNextDays(todayCalendar));
            return result;
        }

        result.addAll(buildPrevDays(todayCalendar));
        result.add(todayCalendar);
        result.addAll(buildNextDays(todayCalendar));
        return result;
    }

    /**
     * Only this entry gets the hour, the minute and the isToday flag; the month is converted to
     * 1-based.
     */
    private static InterviewCalendarItemBean createToday() {
        InterviewCalendarItemBean bean = new InterviewCalendarItemBean();
        Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        bean.year = todayCalendar.get(Calendar.YEAR);
        bean.month = todayCalendar.get(Calendar.MONTH) + 1;
        bean.week = todayCalendar.get(Calendar.DAY_OF_WEEK);
        bean.date = todayCalendar.get(Calendar.DAY_OF_MONTH);
        bean.hour = todayCalendar.get(Calendar.HOUR_OF_DAY);
        bean.minute = todayCalendar.get(Calendar.MINUTE);
        bean.isToday = true;
        bean.isAppointmentAvailable = true;
        return bean;
    }

    /**
     * Adding 27 days to a date no greater than the month length overshoots the month by at most 27
     * days, so every day fits in the following month and only one boundary is handled. Example:
     * the 30th of a 31-day month gives the 31st, then the 1st to the 26th of the next month.
     */
    private static List<InterviewCalendarItemBean> buildNextDays(InterviewCalendarItemBean calendar) {
        List<InterviewCalendarItemBean> result = new ArrayList<>();
        int year = calendar.year;
        int month = calendar.month;
        int week = calendar.week;
        int dateIndex = 1 + calendar.date;
        int nextMonth = month + 1;
        // December rolls over into January of the next year.
        boolean isNextYear = nextMonth > 12;
        int totalMonthDays = getDaysInMonth(year, month);
        int availableCount = 27;
        for (int i = 0; i < availableCount; i++) {
            int index = i + dateIndex;
            InterviewCalendarItemBean bean = new InterviewCalendarItemBean();
            if (index <= totalMonthDays) {
                bean.year = year;
                bean.month = month;
                bean.date = index;
                bean.isAppointmentAvailable = i < availableCount;
            } else {
                bean.year = isNextYear ? year + 1 : year;
                bean.month = isNextYear ? 1 : nextMonth;
                bean.date = index - totalMonthDays;
                bean.isAppointmentAvailable = i < availableCount;
            }

            result.add(bean);
        }
        return result;
    }


    private static List<InterviewCalendarItemBean> buildPrevDays(InterviewCalendarItemBean calendar) {
        List<InterviewCalendarItemBean> result = new ArrayList<>();
        int year = calendar.year;
        int month = calendar.month;
        //1 是星期天，2 是星期一；本周今天之前的天数，可能落在上个月末
        int weekIndex = calendar.week - 1;
        int date = calendar.date;
        int prevMonth = month - 1;
        // In January the previous month is December of the prior year; December has 31 days in
        // every year, so looking up its length in the current year gives the same count.
        boolean isPrevYear = prevMonth <= 0;
        int totalMonthDays = getDaysInMonth(year, isPrevYear ? 12 : prevMonth);
        int todayDate = getTodayDate();
        // Counting weekIndex down yields the days oldest first. Example: on a Wednesday (week 4)
        // that is the 2nd, after a 30-day month, the result is the 29th and 30th of the previous
        // month, then the 1st.
        while (weekIndex > 0) {
            InterviewCalendarItemBean bean = new InterviewCalendarItemBean();
            int index = date - weekIndex;
            if (index <= 0) {
                bean.year = isPrevYear ? year - 1 : year;
                bean.month = isPrevYear ? 12 : prevMonth;
                bean.date = index + totalMonthDays;

            } else {
                bean.year = year;
                bean.month = month;
                bean.date = index;
            }

            // Only the day of month is compared with the current clock.
            bean.isToday = bean.date == todayDate;

            result.add(bean);
            weekIndex--;
        }

        return result;
    }

    private static int getTodayDate() {
        Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        int date = todayCalendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }

    /**
     * The month is 1-based. Example: month 2 of a leap year gives 29.
     */
    private static int getDaysInMonth(int year, int month) {
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.set(Calendar.YEAR, year);
        currentCalendar.set(Calendar.MONTH, month - 1);
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        //从1号回滚到本月最后一天
        currentCalendar.roll(Calendar.DAY_OF_MONTH, -1);
        int days = currentCalendar.get(Calendar.DAY_OF_MONTH);
        return days;
    }

    public static List<InterviewCalendarItemBean> getUpcomingDays() {
        List<InterviewCalendarItemBean> result = new ArrayList<>();
        InterviewCalendarItemBean todayCalendar = createToday();
        result.add(todayCalendar);
        // Today plus 27 following entries gives 28 entries in all.
        result.addAll(buildDays(todayCalendar, 27));
        return result;
    }

    /**
     * Sets the fields of one reused Calendar on each iteration and reads them back, so DAY_OF_WEEK
     * is computed for every day; a count of 0 means 27.
     */
    private static List<InterviewCalendarItemBean> buildDays(InterviewCalendarItemBean calendar, int count) {
        List<InterviewCalendarItemBean> result = new ArrayList<>();
        int year = calendar.year;
        int month = calendar.month;
        int dateIndex = 1 + calendar.date;
        int nextMonth = month + 1;
        boolean isNextYear = nextMonth > 12;
        int totalMonthDays = getDaysInMonth(year, month);
        int availableCount = count == 0 ? 27 : count;

        Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());

        for (int i = 0; i < availableCount; i++) {
            int index = i + dateIndex;
            if (index <= totalMonthDays) {
                // Calendar.set defers recomputation until the next get, so setting the day before
                // the year and month does not change the result.
                todayCalendar.set(Calendar.DAY_OF_MONTH, index);
                todayCalendar.set(Calendar.YEAR, year);
                todayCalendar.set(Calendar.MONTH, month - 1);
            } else {
                todayCalendar.set(Calendar.DAY_OF_MONTH, index - totalMonthDays);
                todayCalendar.set(Calendar.YEAR, isNextYear ? year + 1 : year);
                // Calendar months are 0-based, so passing the 1-based current month unchanged
                // selects the next month, and 0 selects January.
                todayCalendar.set(Calendar.MONTH, isNextYear ? 0 : month);
            }

            InterviewCalendarItemBean bean = new InterviewCalendarItemBean();

            bean.year = todayCalendar.get(Calendar.YEAR);
            bean.month = todayCalendar.get(Calendar.MONTH) + 1;
            bean.week = todayCalendar.get(Calendar.DAY_OF_WEEK);
            bean.date = todayCalendar.get(Calendar.DAY_OF_MONTH);
            bean.isAppointmentAvailable = true;

            result.add(bean);
        }

        return result;
    }
}
