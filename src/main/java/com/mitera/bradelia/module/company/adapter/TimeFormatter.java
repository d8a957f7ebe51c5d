package com.mitera.bradelia.module.company.adapter;

import android.content.Context;

import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;
import java.util.Locale;

/**
 * Wheel adapter showing whole hours ("22:00"); also formats a single hour the same way for the
 * no-disturb time range.
 */
public class TimeFormatter extends AbstractWheelTextAdapter {

    private final List<Integer> hours;

    public TimeFormatter(Context context, List<Integer> hours) {
        super(context);
        this.hours = hours;
    }

    /** An hour of the day as "HH:00", for example 8 gives "08:00". */
    public static String formatHour(int hour) {
        return String.format(Locale.getDefault(), "%02d:00", hour);
    }

    @Override
    public int getItemsCount() {
        return hours == null ? 0 : hours.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (hours == null || index < 0 || index >= hours.size()) {
            return "";
        }
        return formatHour(hours.get(index));
    }
}
