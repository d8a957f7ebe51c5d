package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog with one wheel of the years work may have started in, newest first, after a
 * first row for "no work experience yet" (unlimited). Confirm hands the row's label, the time of
 * January 1st of the year, and whether the unlimited row was picked.
 */
public class WorkTimeWheelPicker {

    static final int FIRST_YEAR = 1970;

    private final PickerPanel panel;
    private OnWorkTimeSelectListener listener;

    public WorkTimeWheelPicker(Context context) {
        this.panel = new PickerPanel(context);
        panel.setTitle(context.getString(com.mitera.bradelia.R.string.views_work_time_title));
    }

    public void setOnWorkTimeSelectListener(OnWorkTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the wheel on the year of the time (milliseconds; 0 or less for the current year). */
    public void show(long workDate) {
        final List<String> labels = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        labels.add("暂无工作经验");
        times.add(0L);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int selectedYear = currentYear;
        if (workDate > 0) {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(workDate);
            selectedYear = picked.get(Calendar.YEAR);
        }
        int index = 1;
        for (int year = currentYear; year >= FIRST_YEAR; year--) {
            Calendar jan = Calendar.getInstance();
            jan.clear();
            jan.set(year, Calendar.JANUARY, 1);
            labels.add(year + "年");
            times.add(jan.getTimeInMillis());
            if (year == selectedYear) {
                index = labels.size() - 1;
            }
        }
        final NumberPicker wheel = panel.addWheel(labels, index);
        panel.setOnConfirm(() -> {
            if (listener != null) {
                int value = wheel.getValue();
                listener.onWorkTimeSelected(labels.get(value), times.get(value), value == 0);
            }
        });
        panel.show();
    }

    /** Told of the picked row: its label, its time in milliseconds and whether it is "unlimited". */
    public interface OnWorkTimeSelectListener {
        void onWorkTimeSelected(String label, long timestamp, boolean isUnlimited);
    }
}
