package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of interview times of a day. Confirm hands the picked time and
 * its index to the listener.
 */
public class TimePickerDialog {

    private final PickerPanel panel;
    private final int type;
    private final List<InterviewDateTimeSelectBean> times = new ArrayList<>();
    private int selectedIndex;
    private OnInterviewDateTimeSelectedListener listener;
    private NumberPicker wheel;

    /** type is the kind of times listed; 2 lists the times of one day. */
    public TimePickerDialog(Context context, int type) {
        this.panel = new PickerPanel(context);
        this.type = type;
        panel.setOnConfirm(() -> {
            if (listener != null && wheel != null && !times.isEmpty()) {
                int index = wheel.getValue();
                listener.onDateTimeSelected(times.get(index), index);
            }
        });
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        panel.setTitle(title);
    }

    public void setOnInterviewDateTimeSelectedListener(OnInterviewDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    /** The times to pick from. */
    public void setData(List<InterviewDateTimeSelectBean> list) {
        times.clear();
        if (list != null) {
            for (InterviewDateTimeSelectBean bean : list) {
                if (bean != null) {
                    times.add(bean);
                }
            }
        }
        selectedIndex = 0;
    }

    /** The index the wheel starts on. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Starts the wheel on the time with the same timestamp, if listed. */
    public void setSelected(InterviewDateTimeSelectBean selected) {
        if (selected == null) {
            return;
        }
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).timestamp == selected.timestamp) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void show() {
        List<String> labels = new ArrayList<>();
        for (InterviewDateTimeSelectBean bean : times) {
            labels.add(bean.displayContent);
        }
        if (wheel == null) {
            wheel = panel.addWheel(labels, selectedIndex);
        } else {
            PickerPanel.setLabels(wheel, labels, selectedIndex);
        }
        panel.show();
    }

    /** Told of the picked time and its index. */
    public interface OnInterviewDateTimeSelectedListener {
        void onDateTimeSelected(InterviewDateTimeSelectBean selected, int position);
    }
}
