package com.mitera.bradelia.views.wheelview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with two wheels for an expected monthly salary range, in thousands. The high
 * wheel offers the values above the low one, up to twice it. It opens by itself once created;
 * the setters fill it in before it shows. With the negotiable option on, the low wheel starts
 * with that option, reported as 0 and 0.
 */
public class SalaryWheelView {

    static final int MIN_SALARY = 1;
    static final int MAX_SALARY = 250;

    private final Context context;
    private final PickerPanel panel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean negotiable;
    private String negotiableText = "";
    private int initLow;
    private int initHigh;
    private OnSalarySelectedListener listener;
    private NumberPicker lowWheel;
    private NumberPicker highWheel;
    private final List<Integer> lowValues = new ArrayList<>();
    private final List<Integer> highValues = new ArrayList<>();

    public SalaryWheelView(Context context) {
        this.context = context;
        this.panel = new PickerPanel(context);
        panel.setOnConfirm(this::confirm);
        handler.post(this::show);
    }

    public void setTitle(String title) {
        panel.setTitle(title);
    }

    /** Offers the negotiable option, with its label, as the low wheel's first row. */
    public void setNegotiableOption(boolean negotiable, String text) {
        this.negotiable = negotiable;
        this.negotiableText = text == null ? "" : text;
    }

    /** The range the wheels start on, in thousands. */
    public void setSalaryRange(int low, int high) {
        this.initLow = low;
        this.initHigh = high;
    }

    public void setOnSalarySelectedListener(OnSalarySelectedListener listener) {
        this.listener = listener;
    }

    private void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        lowValues.clear();
        List<String> lowLabels = new ArrayList<>();
        if (negotiable) {
            lowValues.add(0);
            lowLabels.add(negotiableText);
        }
        for (int value = MIN_SALARY; value <= MAX_SALARY; value++) {
            lowValues.add(value);
            lowLabels.add(value + "K");
        }
        int lowIndex = Math.max(0, lowValues.indexOf(initLow));
        lowWheel = panel.addWheel(lowLabels, lowIndex);
        highWheel = panel.addWheel(new ArrayList<>(), 0);
        fillHigh(initHigh);
        lowWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillHigh(-1));
        panel.show();
    }

    /** Fills the high wheel for the low value, placed on the given high value if offered. */
    private void fillHigh(int selectHigh) {
        int low = lowValues.get(lowWheel.getValue());
        highValues.clear();
        List<String> labels = new ArrayList<>();
        if (low <= 0) {
            highValues.add(0);
            labels.add(negotiableText);
        } else {
            for (int value = low + 1; value <= Math.min(MAX_SALARY, low * 2); value++) {
                highValues.add(value);
                labels.add(value + "K");
            }
            if (highValues.isEmpty()) {
                highValues.add(low);
                labels.add(low + "K");
            }
        }
        PickerPanel.setLabels(highWheel, labels, Math.max(0, highValues.indexOf(selectHigh)));
    }

    private void confirm() {
        if (listener == null || lowWheel == null) {
            return;
        }
        listener.onChooseSalary(lowValues.get(lowWheel.getValue()), highValues.get(highWheel.getValue()));
    }

    /** Told of the picked range in thousands; 0 and 0 for negotiable. */
    public interface OnSalarySelectedListener {
        void onChooseSalary(int lowSalary, int highSalary);
    }
}
