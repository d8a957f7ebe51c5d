/*
 * Two-wheel picker for a daily salary range. The left wheel offers 10 to 1000 in steps of 10, and
 * the right wheel's choices are rebuilt from whichever low value is selected. selectSalaryRange
 * must be called to show anything: the first call inflates the layout and creates the wheels, and
 * each call re-applies the chosen indices. Turning either wheel reports the current pair to the
 * range-changed listener, and the OK button reports it to the selected-done listener. highSalaries
 * is refilled in place on every rebuild, so it always holds the high list for the last low value
 * built.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在校实习期间 日薪选择器
 */
public class InternSalaryWheelView extends FrameLayout {

    private List<Integer> highSalaries = new ArrayList<>();
    private List<Integer> lowSalaries = new ArrayList<>();
    private WheelView highWheel, lowWheel;
    /**
     * A value that is not found in its list leaves the previous index here (0 at first).
     */
    private int lowIndex;
    private int highIndex;

    public InternSalaryWheelView(Context context) {
        super(context);
    }

    public interface SalaryRangeChangedListener {
        void onSalaryRangeChanged(int lowSalary, int highSalary);
    }

    private SalaryRangeChangedListener rangeListener;

    public void setOnSalaryRangeChangedListener(SalaryRangeChangedListener listener) {
        this.rangeListener = listener;
    }


    public interface SalaryRangeSelectedListener {
        void onSalaryRangeSelectedDone(int lowSalary, int highSalary);
    }

    private SalaryRangeSelectedListener salaryListener;

    public void setOnSalarySelectedListener(SalaryRangeSelectedListener listener) {
        this.salaryListener = listener;
    }

    /**
     * 设置选中的薪资范围并初始化视图
     */
    public void selectSalaryRange(int low, int high) {
        // The indices are found before the wheels exist. initViews creates the wheels on the first
        // call, and refreshWheels then applies the indices.
        updateSelectedIndices(low, high);
        if (lowWheel == null) {
            initViews();
        }
        refreshWheels();
    }

    /**
     * The high index is found in a list built from the requested low value. For example, low 30
     * gives 40..100, and high 80 then lands at index 4.
     */
    private void updateSelectedIndices(int low, int high) {
        List<Integer> lowSalaryList = getLowSalary();
        for (int i = 0; i < lowSalaryList.size(); i++) {
            if (LList.getElement(lowSalaryList, i) == low) {
                lowIndex = i;
                break;
            }
        }
        List<Integer> highSalaryList = buildHighSalaries(low);
        for (int i = 0; i < highSalaryList.size(); i++) {
            if (high == LList.getElement(highSalaryList, i)) {
                highIndex = i;
                break;
            }
        }
    }

    /**
     * Filled only once, on first use, with the 100 values 10, 20, ..., 1000.
     */
    private List<Integer> getLowSalary() {
        if (LList.isEmpty(lowSalaries)) {
            int salary = 10;
            while (salary <= 1000) {
                lowSalaries.add(salary);
                salary += 10;
            }
        }
        return lowSalaries;
    }

    /**
     * For a low of 50 or less the choices run from low + 10 up to 100; above that they run from
     * low + 10 up to twice the low. Low 50 gives 60..100 (5 items), low 60 gives 70..120 (6
     * items), and low 1000 gives 1010..2000.
     */
    private List<Integer> buildHighSalaries(int low) {
        highSalaries.clear();
        int high = low;
        if (high <= 50) {
            high += 10;
            while (high <= 100) {
                highSalaries.add(high);
                high += 10;
            }
        } else {
            high += 10;
            while (high <= (2 * low)) {
                highSalaries.add(high);
                high += 10;
            }
        }
        return highSalaries;
    }

    private List<Integer> getHighSalary() {
        return highSalaries;
    }

    /**
     * The low wheel must be set up first, because setupHighWheel builds its list from the low
     * wheel's current item.
     */
    private void refreshWheels() {
        setupLowWheel();
        setupHighWheel(highIndex);
    }

    private void setupLowWheel() {
        SalaryValueAdapter lowAdapter = new SalaryValueAdapter(getContext(), getLowSalary());
        lowWheel.setViewAdapter(lowAdapter);
        lowWheel.setCurrentItem(lowIndex);
    }

    /**
     * The current wheel positions index the shared lists. highSalaries matches the high wheel's
     * adapter, because every adapter change rebuilds it first.
     */
    private View.OnClickListener onOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_ok) {
                if (null != salaryListener) {
                    int lowSalary = getLowSalary().get(lowWheel.getCurrentItem());
                    int highSalary = getHighSalary().get(highWheel.getCurrentItem());
                    if (null != salaryListener) {
                        salaryListener.onSalaryRangeSelectedDone(lowSalary, highSalary);
                    }
                }
            }
        }
    };

    private void initViews() {
        // Inflated without attaching and then added with addView at the end, once the wheels are
        // wired.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_intern_salary_wheel, this, false);
        rootView.findViewById(R.id.iv_ok).setOnClickListener(onOkClickListener);
        ((MTextView) rootView.findViewById(R.id.tv_title)).setText("请选择在校实习的日薪范围");
        lowWheel = (WheelView) rootView.findViewById(R.id.wv_left_wheel);
        highWheel = (WheelView) rootView.findViewById(R.id.wv_right_wheel);
        styleWheel(lowWheel);
        styleWheel(highWheel);
        // Changing the low value rebuilds the high list and moves the high wheel to its first item
        // before notifying, so the reported high comes from the new list.
        lowWheel.addChangingListener((wheel, oldValue, newValue) -> {
            resetHighWheel();
            if (null != rangeListener) {
                rangeListener.onSalaryRangeChanged(lowSalaries.get(lowWheel.getCurrentItem()),getHighSalary().get(highWheel.getCurrentItem()));
            }
        });
        highWheel.addChangingListener((wheel, oldValue, newValue) -> {
            if (null != rangeListener) {
                rangeListener.onSalaryRangeChanged(lowSalaries.get(lowWheel.getCurrentItem()),getHighSalary().get(newValue));
            }
        });
        addView(rootView);
    }


    /**
     * Unlike resetHighWheel, this keeps a given index. It is used when restoring a selection
     * rather than after the user turns the low wheel.
     */
    private void setupHighWheel(int index) {
        List<Integer> highList = buildHighSalaries(LList.getElement(getLowSalary(), lowWheel.getCurrentItem()));
        SalaryValueAdapter highAdapter = new SalaryValueAdapter(getContext(), highList);
        highWheel.setViewAdapter(highAdapter);
        highWheel.setCurrentItem(index);
    }

    private void resetHighWheel() {
        List<Integer> highList = buildHighSalaries(LList.getElement(getLowSalary(), lowWheel.getCurrentItem()));
        SalaryValueAdapter highAdapter = new SalaryValueAdapter(getContext(), highList);
        highWheel.setViewAdapter(highAdapter);
        highWheel.setCurrentItem(0);
    }

    private void styleWheel(WheelView wheel) {
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        // Three shades of white with falling opacity, used for the wheel's fade effect.
        wheel.setShadowColor(0xAAFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        wheel.setDrawShadows(true);
    }

    /**
     * Copies its data into its own list. The later clear and refill of highSalaries therefore does
     * not change the items of a wheel already showing.
     */
    private static class SalaryValueAdapter extends AbstractWheelTextAdapter {
        private final List<Integer> values = new ArrayList<>();

        protected SalaryValueAdapter(Context context, List<Integer> data) {
            // The text view id is 0 here and is set on the next lines through setItemTextResource.
            super(context, R.layout.item_wes_single_column, 0);
            if (data != null) {
                values.addAll(data);
            }
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return values.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(values.get(index));
        }
    }

}
