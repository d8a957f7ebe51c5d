/*
 * Presents a salary range picker as three wheels: a lower bound, an upper bound that depends on
 * it, and a month count from 12 to 24. setSelectedValues rebuilds the lower and upper salary lists
 * and works out the starting indices. refreshWheels then attaches adapters and moves the wheels to
 * those indices, so it must run after setSelectedValues for the wheels to have items. Turning the
 * lower wheel regenerates the upper list from the LevelSalary tier that holds the new lower value
 * and resets the upper wheel to its first item. Every wheel change reports the current triple to
 * the change listener, and the OK button reports it to the done listener.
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

public class SalaryWheelView extends FrameLayout {
    private MTextView titleView;
    private WheelView lowWheel;
    private WheelView highWheel;
    private WheelView monthWheel;
    private boolean hasZeroOption;
    private String zeroLabel;
    private int highIndex;
    private int lowIndex;
    private int monthIndex;
    private OnSalaryRangeChangedListener changeListener;
    private OnSalaryRangeSelectedListener doneListener;
    /**
     * Filled lazily by getMonthNumber, but notifyRangeChanged reads this field directly rather
     * than through getMonthNumber.
     */
    private final List<Integer> monthNumbers = new ArrayList<>();
    /**
     * Shared in place: updateHighSalaries clears and refills this list, and the high adapter is
     * handed this same list object.
     */
    private List<Integer> highSalaries = new ArrayList<>();
    /**
     * Ascending salaries, shown with a K suffix, rebuilt by updateLowSalaries; a leading 0 is
     * present only when the zero option is on.
     */
    private List<Integer> lowSalaries = new ArrayList<>();

    /**
     * Reads the value under each wheel's current item and hands the triple to the done listener;
     * clicks on other views are ignored.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_ok) {
                if (doneListener == null) {
                    return;
                }
                int low = lowSalaries.get(lowWheel.getCurrentItem());
                int high = highSalaries.get(highWheel.getCurrentItem());
                // Going through getMonthNumber makes sure the month list is filled before it is
                // indexed.
                int month = getMonthNumber().get(monthWheel.getCurrentItem());
                doneListener.onSalaryRangeSelectedDone(low, high, month);
            }
        }
    };

    public void setOnSalarySelectedListener(OnSalaryRangeSelectedListener listener) {
        doneListener = listener;
    }

    public void setOnSalaryRangeChangedListener(OnSalaryRangeChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Only rebuilds the lists and stores indices; no wheel moves until refreshWheels runs. The
     * upper list comes from the snapped lower value, not the raw argument: low 37 without the zero
     * option lands on 35 at index 30 (ten LEVEL_LOW entries, twenty LEVEL_MIDDLE entries, then
     * 35), and the upper list is generated from 35.
     */
    public void setSelectedValues(int low, int high, int month) {
        lowIndex = updateLowSalaries(hasZeroOption, low);
        highIndex = updateHighSalaries(lowSalaries.get(lowIndex).intValue(), high);
        monthIndex = findMonthIndex(month);
    }

    /**
     * Exact match only; a month outside 12 to 24, such as 30, falls back to index 0, which is 12.
     */
    private int findMonthIndex(int month) {
        List<Integer> monthNumbers = getMonthNumber();
        for (int index = 0; index < monthNumbers.size(); index++) {
            if (month == monthNumbers.get(index)) {
                return index;
            }
        }
        return 0;
    }

    public interface OnSalaryRangeSelectedListener {
        void onSalaryRangeSelectedDone(int low, int high, int month);
    }

    public SalaryWheelView(Context context) {
        super(context);
        initView();
    }

    /**
     * Wheels are styled and given changing listeners here but get no adapters until refreshWheels
     * runs.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_salary_wheel, this, false);
        view.findViewById(R.id.iv_ok).setOnClickListener(okClickListener);
        titleView = (MTextView) view.findViewById(R.id.tv_title);
        titleView.setText("请选择月薪范围(单位:千元)");
        lowWheel = (WheelView) view.findViewById(R.id.wv_left_wheel);
        highWheel = (WheelView) view.findViewById(R.id.wv_right_wheel);
        monthWheel = (WheelView) view.findViewById(R.id.wv_month_number);
        styleWheel(lowWheel);
        styleWheel(highWheel);
        styleWheel(monthWheel);
        lowWheel.addChangingListener((wheelView, oldValue, newValue) -> onLowWheelChanged(wheelView, oldValue, newValue));
        highWheel.addChangingListener((wheelView, oldValue, newValue) -> onHighWheelChanged(wheelView, oldValue, newValue));
        monthWheel.addChangingListener((wheelView, oldValue, newValue) -> onMonthWheelChanged(wheelView, oldValue, newValue));
        addView(view);
    }

    /**
     * The upper list is regenerated for the new lower value's tier and the wheel is put on index
     * 0, so it always lands on the smallest upper value for the new bound; the index returned by
     * updateHighSalaries is not used.
     */
    private void onLowWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        int low = LList.getElement(lowSalaries, lowWheel.getCurrentItem());
        updateHighSalaries(low, 0);
        setupHighAdapter(0);
        notifyRangeChanged();
    }

    private void onHighWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        notifyRangeChanged();
    }

    private void onMonthWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        notifyRangeChanged();
    }

    /**
     * Shared by all three wheel listeners, so the change listener gets the full triple after any
     * single wheel moves.
     */
    private void notifyRangeChanged() {
        int low = LList.getElement(lowSalaries, lowWheel.getCurrentItem());
        int high = LList.getElement(highSalaries, highWheel.getCurrentItem());
        int month = LList.getElement(monthNumbers, monthWheel.getCurrentItem());
        if (null != changeListener) {
            changeListener.onSalaryRangeChanged(low, high, month);
        }
    }

    public interface OnSalaryRangeChangedListener {
        void onSalaryRangeChanged(int low, int high, int month);
    }

    /**
     * Builds adapters for all three wheels from the current lists and stored indices; call it
     * after setSelectedValues.
     */
    public void refreshWheels() {
        lowWheel.setViewAdapter(new SalaryItemAdapter(getContext(), lowSalaries, zeroLabel));
        lowWheel.setCurrentItem(lowIndex);
        setupHighAdapter(highIndex);
        setupMonthAdapter();
    }

    /**
     * The month adapter copies the list, so later changes to monthNumbers do not reach it.
     */
    private void setupMonthAdapter() {
        SalaryWheelView.MonthItemAdapter monthItemAdapter =
                new SalaryWheelView.MonthItemAdapter(getContext(), getMonthNumber());
        monthWheel.setViewAdapter(monthItemAdapter);
        monthWheel.setCurrentItem(monthIndex);
    }

    /**
     * Fills 12 through 24 (thirteen values) on first use and returns the same list after that.
     */
    private List<Integer> getMonthNumber() {
        if (LList.isEmpty(monthNumbers)) {
            for (int i = 0; i < 13; i++) {
                monthNumbers.add(12 + i);
            }
        }
        return monthNumbers;
    }

    /**
     * A new adapter is built on every call so the wheel reflects the refilled highSalaries; index
     * must lie within that list.
     */
    private void setupHighAdapter(int index) {
        SalaryItemAdapter highAdapter = new SalaryItemAdapter(getContext(), highSalaries, zeroLabel);
        highWheel.setViewAdapter(highAdapter);
        highWheel.setCurrentItem(index);
    }

    private void styleWheel(WheelView wheelView) {
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheelView.setShadowColor(0xAAFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        wheelView.setDrawShadows(true);
    }

    private interface HighSalaryGenerator {
        List<Integer> generateHighSalary(int lowSalary);
    }

    /**
     * Appends the zero entry when requested, then each tier's lower values in enum order, which is
     * ascending. It then scans backwards for the largest entry not above currentLowSalary. A value
     * below every entry, such as 0 with the zero option off, returns index 0.
     */
    private int updateLowSalaries(boolean hasZero, int currentLowSalary) {
        lowSalaries.clear();
        if (hasZero) {
            lowSalaries.add(Integer.valueOf(0));
        }
        for (LevelSalary levelSalary : LevelSalary.values()) {
            List<Integer> salaries = levelSalary.generateLowSalary();
            lowSalaries.addAll(salaries);
        }

        for (int i = lowSalaries.size() - 1; i >= 0; i--) {
            if (currentLowSalary >= lowSalaries.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A lower bound of 0 yields a single 0 entry. Otherwise only the first tier whose range holds
     * lowSalary supplies upper values. The returned index is that of the largest entry not above
     * currentHighSalary, or 0 when all entries are larger, so passing 0 always selects the first
     * entry.
     */
    private int updateHighSalaries(int lowSalary, int currentHighSalary) {
        highSalaries.clear();
        if (lowSalary == 0) {
            highSalaries.add(Integer.valueOf(0));
            return 0;
        }
        for (LevelSalary levelSalary : LevelSalary.values()) {
            if (levelSalary.contains(lowSalary)) {
                List<Integer> salaries = levelSalary.generateHighSalary(lowSalary);
                highSalaries.addAll(salaries);
                break;
            }
        }
        for (int i = highSalaries.size() - 1; i >= 0; i--) {
            if (currentHighSalary >= highSalaries.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Each tier lists lower values from start to end in step increments and generates matching
     * upper values by its own rule; together the tiers give 1 to 30 by ones, 35 to 95 by fives and
     * 100 to 250 by tens.
     */
    private enum LevelSalary {
        /**
         * Upper values are the next five integers; low 3 gives 4 to 8.
         */
        LEVEL_LOW(1, 10, 1, new HighSalaryGenerator() {
            @Override
            public List<Integer> generateHighSalary(int lowSalary) {
                List<Integer> high = new ArrayList<>();
                for (int salary = (lowSalary + 1); salary <= (lowSalary + 5); salary++) {
                    high.add(Integer.valueOf(salary));
                }
                return high;
            }
        }),
        /**
         * Counts up by one until 30, then by five, and stops once past double the lower value: low
         * 20 gives 21 to 30, 35 and 40, while low 11 gives 12 to 22.
         */
        LEVEL_MIDDLE(11, 30, 1, new HighSalaryGenerator() {
            @Override
            public List<Integer> generateHighSalary(int lowSalary) {
                List<Integer> high = new ArrayList<>();
                int salary = lowSalary;
                while (true) {
                    if (salary < 30) {
                        salary++;
                    } else {
                        salary += 5;
                    }
                    if (salary > lowSalary * 2) {
                        return high;
                    }
                    high.add(Integer.valueOf(salary));
                }
            }
        }),
        /**
         * Counts up by five below 100 and by ten from 100, capped at the lower value plus 30: low
         * 80 gives 85, 90, 95, 100 and 110.
         */
        LEVEL_HIGH(35, 95, 5, new HighSalaryGenerator() {
            @Override
            public List<Integer> generateHighSalary(int lowSalary) {
                List<Integer> high = new ArrayList<>();
                int salary = lowSalary;
                while (true) {
                    if (salary < 100) {
                        salary += 5;
                    } else {
                        salary += 10;
                    }
                    if (salary > lowSalary + 30) {
                        return high;
                    }
                    high.add(Integer.valueOf(salary));
                }
            }
        }),
        /**
         * Counts up by ten, capped at 260 and at double the lower value: low 100 gives 110 to 200,
         * and low 250 gives only 260.
         */
        LEVEL_SUPER(100, 250, 10, new HighSalaryGenerator() {
            @Override
            public List<Integer> generateHighSalary(int lowSalary) {
                List<Integer> high = new ArrayList<>();
                int salary = lowSalary;
                while (true) {
                    salary += 10;
                    if (salary > 260 || salary > lowSalary * 2) {
                        return high;
                    }
                    high.add(Integer.valueOf(salary));
                }
            }
        });

        private int start;
        private int end;
        private int step;
        private HighSalaryGenerator highSalaryList;

        LevelSalary(int start, int end, int step, HighSalaryGenerator highSalaryList) {
            this.start = start;
            this.end = end;
            this.step = step;
            this.highSalaryList = highSalaryList;
        }

        /**
         * Inclusive on both ends; values 31 to 34 fall in no tier.
         */
        public boolean contains(int salary) {
            return start <= salary && salary <= end;
        }

        public List<Integer> generateLowSalary() {
            List<Integer> list = new ArrayList<>();
            for (int i = start; i <= end; i += step) {
                list.add(Integer.valueOf(i));
            }
            return list;
        }

        public List<Integer> generateHighSalary(int lowSalary) {
            return highSalaryList.generateHighSalary(lowSalary);
        }
    }

    /**
     * Shows 0 as the zero label and any other value with a K suffix, so 35 becomes 35K; it reads
     * the list it was given, not a copy.
     */
    private static class SalaryItemAdapter extends AbstractWheelTextAdapter {
        private List<Integer> values;
        private String zeroLabel;

        protected SalaryItemAdapter(Context context, List<Integer> source, String zeroLabel) {
            super(context, R.layout.item_wes_single_column, 0);
            this.values = source;
            this.zeroLabel = zeroLabel;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return values.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            int salary = values.get(index).intValue();
            if (salary == 0) {
                return zeroLabel;
            }
            return salary + "K";
        }
    }

    /**
     * Copies the source list at construction, and a null source leaves the copy empty; each item
     * is shown as the number with a month suffix.
     */
    private static class MonthItemAdapter extends AbstractWheelTextAdapter {
        private final List<Integer> months = new ArrayList<>();

        protected MonthItemAdapter(Context context, List<Integer> source) {
            super(context, R.layout.item_wes_single_column, 0);
            setItemTextResource(R.id.tv_item_name);
            months.clear();
            if (source != null) {
                months.addAll(source);
            }
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            Integer item = LList.getElement(months, index);
            return item != null ? item + "月" : "";
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(months);
        }
    }
}
