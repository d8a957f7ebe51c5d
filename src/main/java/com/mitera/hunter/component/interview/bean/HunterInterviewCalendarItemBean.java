/*
 * Holds one calendar slot as public year, 1-based month, weekday, day-of-month, hour and minute
 * fields. It converts that slot to epoch millis, a localized hour-and-minute label, or an
 * eight-digit date number.
 */
package com.mitera.hunter.component.interview.bean;

import android.content.Context;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.hunter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HunterInterviewCalendarItemBean extends BaseEntity {
    public int year;
    public int month;
    /**
     * 1-7 周日开始
     * <p>
     * {@link java.util.Calendar#get(int)  }
     * Calendar 周日是1
     */
    public int week;
    public int date;
    /**
     * 24小时制
     */
    public int hour;
    public int minute;
    public boolean isToday;
    /**
     * 是否有预约
     */
    public boolean hasAppointment;
    public boolean isAppointmentAvailable;

    /**
     * Only year, month (shifted to Calendar's 0-based index) and day are set, so the time of day
     * comes from the current clock rather than from the hour and minute fields.
     */
    public long getTimeStamp() {
        Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
        todayCalendar.set(Calendar.YEAR, year);
        todayCalendar.set(Calendar.MONTH, month - 1);
        todayCalendar.set(Calendar.DAY_OF_MONTH, date);
        return todayCalendar.getTimeInMillis();
    }

    public String getSelectTimeString(Context context) {
        String minStr;
        // A zero or negative minute prints as "00"; other values print as a plain decimal.
        if (minute <= 0) {
            minStr = "00";
        } else {
            minStr = String.valueOf(minute);
        }
        return context.getString(R.string.string_select_time_with_hour_and_min, hour, minStr);
    }

    /**
     * Yields year*10000 + month*100 + day as an int, formatted from getTimeStamp in the default
     * locale and time zone.
     */
    public int getData8() {
        SimpleDateFormat format =new SimpleDateFormat("yyyyMMdd");
        String data8 = format.format(new Date(getTimeStamp()));
        return Integer.valueOf(data8);
    }
}
