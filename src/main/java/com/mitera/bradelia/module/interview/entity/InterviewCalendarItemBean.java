package com.mitera.bradelia.module.interview.entity;

import android.content.Context;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the interview calendar, with the hour and minute picked on it.
 */
public class InterviewCalendarItemBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public int year;
    /** 1-based month. */
    public int month;
    /** Day of the week as {@link Calendar#DAY_OF_WEEK} gives it (Sunday is 1). */
    public int week;
    public int date;
    /** 24-hour clock. */
    public int hour;
    public int minute;
    public boolean isToday;
    /** Whether an interview is already booked on this day. */
    public boolean hasAppointment;
    public boolean isAppointmentAvailable;

    /**
     * The day at the current time of day (month shifted back to Calendar's 0-based month).
     */
    public long getTimeStamp() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        return calendar.getTimeInMillis();
    }

    /**
     * The picked time as the calendar's tag shows it; minute 0 reads "00".
     */
    public String getSelectTimeString(Context context) {
        String minStr = minute <= 0 ? "00" : String.valueOf(minute);
        return context.getString(R.string.string_select_time_with_hour_and_min, hour, minStr);
    }

    /**
     * The day as a yyyyMMdd number, which orders the same way the days do.
     */
    public int getData8() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return Integer.parseInt(format.format(new Date(getTimeStamp())));
    }
}
