/*
 * Bottom sheet with two wheels for picking an hour and a minute. The constructor fixes the
 * choices, and selectTime maps preset values to wheel positions. show inflates the dialog, applies
 * those positions and wires the OK and cancel buttons; OK reports the chosen values through
 * TimeSelectedListener and closes the sheet. The chosen positions stay in the fields, so a later
 * show opens at the last confirmed choice.
 */
package com.mitera.hunter.foundation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.module.company.adapter.TimeFormatter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbTimeDialog {

    private Context context;

    private BottomViewDialog dialog;

    private WheelView leftWheel;

    private WheelView rightWheel;

    private List<Integer> hours;

    private List<Integer> minutes;

    /**
     * Holds wheel positions into hours and minutes, not the values themselves; both start at the
     * first entry.
     */
    private int leftIndex = 0;

    private int rightIndex = 0;

    private TimeSelectedListener listener;

    public interface TimeSelectedListener {
        void onTimeSelectedDone(int hour, int minute);
    }

    public NoDisturbTimeDialog(Context context) {
        this.context = context;
        hours = buildHours();
        minutes = buildMinutes();
    }

    /**
     * Yields 20, 21, 22, 23 and then 0, so midnight follows 23 on the wheel at index 4.
     */
    private List<Integer> buildHours() {
        List<Integer> hours = new ArrayList<Integer>();
        for (int i = 20; i < 24; i++) {
            hours.add(i);
        }
        hours.add(0);
        return hours;
    }

    /**
     * Yields 5 through 8, four entries in all.
     */
    private List<Integer> buildMinutes() {
        List<Integer> minutes = new ArrayList<Integer>();
        for (int i = 5; i < 9; i++) {
            minutes.add(i);
        }
        return minutes;
    }

    /**
     * 选择时间
     */
    public void selectTime(int hour, int minute) {
        // List.indexOf turns values into positions, e.g. hour 22 gives 2 and minute 5 gives 0; a
        // value not in a list gives -1. Call this before show, which applies these positions.
        leftIndex = hours.indexOf(hour);
        rightIndex = minutes.indexOf(minute);
    }

    public void setOnWheelSelectedListener(TimeSelectedListener l) {
        listener = l;
    }

    public void show(String title) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.hunter_dialog_no_disturb_double_wheel, null);
        rootView.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the sheet stays open; with one, the
                // current wheel positions are saved and mapped back to values before the sheet is
                // dismissed.
                if (listener != null) {
                    leftIndex = leftWheel.getCurrentItem();
                    rightIndex = rightWheel.getCurrentItem();
                    listener.onTimeSelectedDone(hours.get(leftIndex), minutes.get(rightIndex));
                    dismissDialog();
                }
            }
        });

        rootView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // An empty title leaves whatever text the layout already defines.
        if (!LText.empty(title)) {
            ((MTextView) rootView.findViewById(R.id.tv_title))
                    .setText(title);
        }

        leftWheel = (WheelView) rootView.findViewById(R.id.wv_left_wheel);
        rightWheel = (WheelView) rootView.findViewById(R.id.wv_right_wheel);

        styleWheel(leftWheel);
        styleWheel(rightWheel);

        leftWheel.setViewAdapter(new TimeFormatter(context, hours));
        rightWheel.setViewAdapter(new TimeFormatter(context, minutes));

        leftWheel.setCurrentItem(leftIndex);
        rightWheel.setCurrentItem(rightIndex);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * The reference is nulled after dismissing, so a second call does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void styleWheel(WheelView wheel) {
        // Gives both wheels the same look: five visible rows, background and foreground drawables,
        // and drawn shadows.
        wheel.setVisibleItems(5); // Number of items
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheel.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheel.setDrawShadows(true);
    }
}
