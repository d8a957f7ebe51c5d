/*
 * Shows a bottom-sheet picker for an age range from 16 to 60 and reports the chosen pair to a
 * listener. The wheels start at minIndex and maxIndex. setSelectedRange sets them from ages, and a
 * valid OK press updates them, so the next show starts at the last confirmed range. Each show
 * inflates a new view and dialog, and both cancel and a valid OK close it through dismiss.
 */
package com.mitera.hunter.component.job.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.hunter.R;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * The age range picker of a job: two wheels (least and most age, 16 to 60) in a bottom sheet.
 * OK reports the range when the least age is below the most.
 */
public class HAgeWheelView {

    /** Told of the confirmed range. */
    public interface OnAgeSelectedListener {
        void onAgeSelected(int minAge, int maxAge);
    }

    private static final int MIN_AGE = 16;
    private static final int MAX_AGE = 60;

    private final Context context;
    /**
     * Holds 16 through 60 in order, 45 entries, so an entry's index is its age minus 16. Both
     * wheels read this one list.
     */
    private final List<Integer> ages = new ArrayList<>();
    private OnAgeSelectedListener listener;
    private int minIndex;
    /**
     * Before any call to setSelectedRange the wheels start at index 0 and 1, that is ages 16 and
     * 17, a range that OK accepts.
     */
    private int maxIndex = 1;
    private BottomViewDialog dialog;

    public HAgeWheelView(Context context) {
        this.context = context;
        for (int age = MIN_AGE; age <= MAX_AGE; age++) {
            ages.add(age);
        }
    }

    public void setOnAgeSelectedListener(OnAgeSelectedListener listener) {
        this.listener = listener;
    }

    /** The range the wheels start at; an age outside 16 to 60 starts at the end it is past. */
    public void setSelectedRange(int minAge, int maxAge) {
        minIndex = indexOf(minAge);
        maxIndex = indexOf(maxAge);
    }

    private int indexOf(int age) {
        // Clamps the index to 0..44. Age 30 gives 14; age 70 gives 54, cut to 44 (age 60); age 10
        // gives -6, raised to 0 (age 16).
        return Math.max(0, Math.min(ages.size() - 1, age - MIN_AGE));
    }

    /** Shows the picker under the title. */
    public void show(String title) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hunter_dialog_no_disturb_double_wheel, null);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        if (title != null) {
            titleView.setText(title);
        }
        final WheelView minWheel = rootView.findViewById(R.id.wv_left_wheel);
        final WheelView maxWheel = rootView.findViewById(R.id.wv_right_wheel);
        minWheel.setVisibleItems(5);
        maxWheel.setVisibleItems(5);
        minWheel.setViewAdapter(new AgeAdapter(context, ages));
        maxWheel.setViewAdapter(new AgeAdapter(context, ages));
        minWheel.setCurrentItem(minIndex);
        maxWheel.setCurrentItem(maxIndex);
        rootView.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.iv_ok).setOnClickListener(v -> {
            int min = ages.get(minWheel.getCurrentItem());
            int max = ages.get(maxWheel.getCurrentItem());
            // Equal ages are refused too, e.g. 30 and 30. The sheet stays open and nothing is
            // saved or reported.
            if (min >= max) {
                T.ss("最低年龄需小于最高年龄");
                return;
            }
            // Stored only after the check, so a cancelled or refused pick leaves the next show
            // starting at the last confirmed range.
            minIndex = minWheel.getCurrentItem();
            maxIndex = maxWheel.getCurrentItem();
            if (listener != null) {
                listener.onAgeSelected(min, max);
            }
            dismiss();
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }

    private static class AgeAdapter extends AbstractWheelTextAdapter {
        private final List<Integer> ages;

        AgeAdapter(Context context, List<Integer> ages) {
            super(context, R.layout.item_wes_single_column, 0);
            this.ages = ages;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return ages.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The label is the number with a fixed suffix added. The chosen value is read back
            // from ages by index, not parsed from this text.
            return ages.get(index) + "岁";
        }
    }
}
