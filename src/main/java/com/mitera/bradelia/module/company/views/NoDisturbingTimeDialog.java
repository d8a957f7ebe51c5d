/*
 * Shows a bottom dialog with two wheels for picking a do-not-disturb time and reports the picked
 * values to a listener. Hours run from 20 to 23 and then 0, and minutes run from 5 to 8. The
 * constructor builds both value lists, and setSelection turns preferred values into wheel indices.
 * showDialog applies those indices when it builds a fresh view and dialog. Tapping OK reads the
 * wheel positions back, maps them to values and dismisses the dialog.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.adapter.TimeFormatter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class NoDisturbingTimeDialog {

    private Context context;

    private BottomViewDialog dialog;

    private WheelView hourWheel;
    private WheelView minuteWheel;


    private int selectedHourIndex = 0;
    private int selectedMinuteIndex = 0;

    private List<Integer> hours;
    private List<Integer> minutes;

    // true when both values fall within the ranges offered by the wheels
    public static boolean isValidRange(int hour, int minutes) {
        // For example, (21, 6) passes the first branch and (21, 30) fails it. For hour 0 the
        // minutes are not checked, so (0, 30) returns true.
        boolean isInStartHour = hour >= 20 && hour < 24;
        boolean isInEndHour = hour == 0;
        return (isInStartHour && minutes > 4 && minutes < 9) || isInEndHour;
    }

    public NoDisturbingTimeDialog(Context context) {
        this.context = context;
        this.hours = buildHours();
        this.minutes = buildMinutes();
    }

    private List<Integer> buildHours() {
        List<Integer> hours = new ArrayList<>();
        for (int i = 20; i < 24; i++) {
            hours.add(i);
        }
        // Hour 0 is added last so it follows 23 on the wheel, giving the list 20, 21, 22, 23, 0.
        hours.add(0);
        return hours;
    }

    private List<Integer> buildMinutes() {
        List<Integer> minutes = new ArrayList<>();
        for (int i = 5; i < 9; i++) {
            minutes.add(i);
        }
        return minutes;
    }

    public void setSelection(int hour, int minutes) {
        // indexOf gives -1 for a value not in the list, and that index is passed to the wheel
        // unchanged. Call this before showDialog, because it has no effect on a dialog already
        // shown.
        this.selectedHourIndex = hours.indexOf(hour);
        this.selectedMinuteIndex = this.minutes.indexOf(minutes);
    }

    private OnTimeSelectedListener listener;

    public void setOnWheelSelectedListener(OnTimeSelectedListener l) {
        this.listener = l;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelectedDone(int selectedHour, int selectedMinute);
    }

    public void showDialog(String leftTitle) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_no_disturbing_time_double_wheel, null);
        inflate.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the OK tap does nothing and the dialog stays open.
                if (listener != null) {
                    selectedHourIndex = hourWheel.getCurrentItem();
                    selectedMinuteIndex = minuteWheel.getCurrentItem();
                    // Wheel positions index the same lists given to the TimeFormatter adapters, so
                    // position 4 of the hour wheel maps to hour 0.
                    listener.onTimeSelectedDone(hours.get(selectedHourIndex), minutes.get(selectedMinuteIndex));
                    dismissDialog();
                }
            }
        });
        if (!LText.empty(leftTitle)) {
            MTextView mtTitle = (MTextView) inflate.findViewById(R.id.tv_title);
            mtTitle.setText(leftTitle);
        }
        hourWheel = (WheelView) inflate.findViewById(R.id.wv_left_wheel);
        minuteWheel = (WheelView) inflate.findViewById(R.id.wv_right_wheel);
        configureWheel(hourWheel);
        configureWheel(minuteWheel);
        hourWheel.setViewAdapter(new TimeFormatter(context, hours));
        minuteWheel.setViewAdapter(new TimeFormatter(context, minutes));
        hourWheel.setCurrentItem(selectedHourIndex);
        minuteWheel.setCurrentItem(selectedMinuteIndex);
        // Each call creates a new dialog and replaces this field, so OK dismisses only the latest
        // one.
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, inflate);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void configureWheel(WheelView wheel) {
        // Both wheels share this look: five rows are visible and shadows are drawn over the edges.
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheel.setShadowColor(0x70ffffff, 0x77ffffff, 0x70ffffff);
        wheel.setDrawShadows(true);
    }
}
