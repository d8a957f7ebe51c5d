package com.mitera.bradelia.views.wheelview.date;

import android.content.Context;
import android.widget.NumberPicker;

import com.mitera.bradelia.views.wheelview.PickerPanel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog with a year wheel and a month wheel for the start or end of a work experience.
 * The end picker also offers "至今" (until now), reported as year and month -1.
 */
public class WorkDatePickerDialog {

    static final int FIRST_YEAR = 1970;

    private final PickerPanel panel;
    private final List<Integer> years = new ArrayList<>();
    private boolean startMode = true;
    private OnDateSelectedListener listener;

    public WorkDatePickerDialog(Context context) {
        this.panel = new PickerPanel(context);
    }

    /** True for the start date, false for the end date (which offers "至今"). */
    public void setStartMode(boolean startMode) {
        this.startMode = startMode;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the wheels on the date code (yyyyMM; 0 or less for this month) with the title. */
    public void show(int code, String title) {
        panel.setTitle(title);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        years.clear();
        List<String> yearLabels = new ArrayList<>();
        if (!startMode) {
            years.add(-1);
            yearLabels.add(WorkDateUtils.UNTIL_NOW);
        }
        for (int year = currentYear; year >= FIRST_YEAR; year--) {
            years.add(year);
            yearLabels.add(year + "年");
        }
        int year = WorkDateUtils.yearOf(code);
        int month = WorkDateUtils.monthOf(code);
        int yearIndex = Math.max(0, years.indexOf(year > 0 ? year : (startMode ? currentYear : -1)));
        List<String> monthLabels = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            monthLabels.add(m + "月");
        }
        final NumberPicker yearWheel = panel.addWheel(yearLabels, yearIndex);
        final NumberPicker monthWheel = panel.addWheel(monthLabels, month > 0 ? month - 1 : 0);
        panel.setOnConfirm(() -> {
            if (listener == null) {
                return;
            }
            int pickedYear = years.get(yearWheel.getValue());
            if (pickedYear <= 0) {
                listener.onDateSelected(-1, -1);
            } else {
                listener.onDateSelected(pickedYear, monthWheel.getValue() + 1);
            }
        });
        panel.show();
    }

    /** Told of the picked year and month (1-12), or -1 and -1 for "until now". */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month);
    }
}
