/*
 * Builds a three-column picker for a salary range in thousands plus a count of salary months,
 * shown inside this frame. setSalarySelection must run before applyAdapters: it fills the shared
 * low-salary and high-salary lists and works out the starting indexes, and applyAdapters then
 * binds those lists to the wheels. When the low wheel turns, the high list is rebuilt in place for
 * the new lower bound. Every wheel change reports the current triple to the range listener, and
 * the confirm button reports it to the selection listener.
 */
package com.mitera.hunter.component.job.views;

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

public class HSalaryWheelView extends FrameLayout {

    /**
     * Filled lazily by getMonthNumber with 12 to 24. notifyRangeChanged reads this field directly,
     * so it relies on that fill having already run.
     */
    private final List<Integer> monthNumbers = new ArrayList<>();
    /**
     * Cleared and refilled in place by findHighIndex. The right wheel's adapter holds this same
     * list object, not a copy, so the wheel shows the new contents.
     */
    private List<Integer> highSalaries = new ArrayList<>();
    private List<Integer> lowSalaries = new ArrayList<>();
    private WheelView leftWheel;
    private WheelView rightWheel;
    private WheelView monthWheel;
    private MTextView titleView;

    /**
     * When set, findLowIndex puts a leading 0 in the low list. SalaryWheelAdapter shows that 0 as
     * zeroLabel.
     */
    private boolean includeZero;
    private String zeroLabel;

    private int lowIndex;
    private int highIndex;
    private int monthIndex;

    private OnSalarySelectedListener selectedListener;
    private OnSalaryRangeChangedListener rangeListener;

    public HSalaryWheelView(Context context) {
        super(context);
        // Field initializers run after super() and before this call, so confirmClickListener is
        // already non-null when initView attaches it.
        initView();
    }
    public void setOnSalarySelectedListener(OnSalarySelectedListener listener) {
        this.selectedListener = listener;
    }
    public void setOnSalaryRangeChangedListener(OnSalaryRangeChangedListener listener) {
        this.rangeListener = listener;
    }
    /**
     * Only computes the lists and indexes; nothing shows until applyAdapters runs. findLowIndex
     * must run first because findHighIndex needs the chosen low value.
     */
    public void setSalarySelection(int lowSalary, int highSalary, int monthCount) {
        this.lowIndex = findLowIndex(includeZero, lowSalary);
        this.highIndex = findHighIndex(lowSalaries.get(lowIndex), highSalary);
        this.monthIndex = indexOfMonth(monthCount);
    }

    /**
     * Returns 0, which is 12 months, when monthCount is not among 12 to 24.
     */
    private int indexOfMonth(int monthCount) {
        List<Integer> monthNumber = getMonthNumber();
        for(int i=0; i<monthNumber.size(); i++) {
            if(monthCount == monthNumber.get(i)) {
                return i;
            }
        }
        return 0;
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_salary_wheel, this, false);

        root.findViewById(R.id.iv_ok).setOnClickListener(confirmClickListener);

        titleView = root.findViewById(R.id.tv_title);
        titleView.setText("请选择薪资范围(单位:千元)");

        leftWheel = root.findViewById(R.id.wv_left_wheel);
        rightWheel = root.findViewById(R.id.wv_right_wheel);
        monthWheel = root.findViewById(R.id.wv_month_number);

        styleWheel(leftWheel);
        styleWheel(rightWheel);
        styleWheel(monthWheel);

        leftWheel.addChangingListener((view, oldValue, newValue) -> {
            onLowWheelChanged(view, oldValue, newValue);
        });
        rightWheel.addChangingListener((view, oldValue, newValue) -> {
            onHighWheelChanged(view, oldValue, newValue);
        });
        monthWheel.addChangingListener((view, oldValue, newValue) -> {
            onMonthWheelChanged(view, oldValue, newValue);
        });

        addView(root);
    }

    /**
     * Both arguments are read before findHighIndex clears highSalaries, so the old high value is
     * kept where it still fits. Example: low goes from 5 to 8 with high at 10; the list becomes 9
     * to 16 and index 1 (the value 10) is selected.
     */
    private void onLowWheelChanged(WheelView view, int oldValue, int newValue) {
        int highNewIndex = findHighIndex(
                LList.getElement(lowSalaries, leftWheel.getCurrentItem()),
                LList.getElement(highSalaries, rightWheel.getCurrentItem()));
        updateHighAdapter(highNewIndex);
        notifyRangeChanged();
    }

    private void onHighWheelChanged(WheelView view, int oldValue, int newValue) {
        notifyRangeChanged();
    }

    private void onMonthWheelChanged(WheelView view, int oldValue, int newValue) {
        notifyRangeChanged();
    }

    private void notifyRangeChanged() {
        int lowSalary = LList.getElement(lowSalaries, leftWheel.getCurrentItem());
        int highSalary = LList.getElement(highSalaries, rightWheel.getCurrentItem());
        int monthCount = LList.getElement(monthNumbers, monthWheel.getCurrentItem());

        OnSalaryRangeChangedListener listener = rangeListener;
        if(listener != null) {
            listener.onSalaryRangeChanged(lowSalary, highSalary, monthCount);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirm handler reads the lists with get, so setSalarySelection and
            // applyAdapters must already have filled them and bound them to the wheels.
            if (v.getId() == R.id.iv_ok) {
                if(selectedListener != null) {
                    int lowSalary = lowSalaries.get(leftWheel.getCurrentItem());
                    int highSalary = highSalaries.get(rightWheel.getCurrentItem());
                    int monthCount = getMonthNumber().get(monthWheel.getCurrentItem());
                    selectedListener.onSalaryRangeSelectedDone(lowSalary, highSalary, monthCount);
                }
            }
        }
    };

    /**
     * Call after setSalarySelection. The low adapter shares lowSalaries, the high adapter is
     * rebuilt at highIndex, and the month wheel is rebuilt at monthIndex.
     */
    public void applyAdapters() {
        leftWheel.setViewAdapter(new SalaryWheelAdapter(getContext(), lowSalaries, zeroLabel));
        leftWheel.setCurrentItem(lowIndex);
        updateHighAdapter(highIndex);
        updateMonthAdapter();
    }

    private void updateMonthAdapter() {
        MonthWheelAdapter adapter = new MonthWheelAdapter(getContext(), getMonthNumber());
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(monthIndex);
    }

    /**
     * With an empty list it adds 13 values, 12 + i for i from 0 to 12, giving 12 to 24. Later
     * calls return the same list unchanged.
     */
    private List<Integer> getMonthNumber() {
        if(LList.isEmpty(monthNumbers)) {
            for(int i=0; i<13; i++) {
                monthNumbers.add(12 + i);
            }
        }
        return monthNumbers;
    }

    private void updateHighAdapter(int index) {
        SalaryWheelAdapter adapter = new SalaryWheelAdapter(getContext(), highSalaries, zeroLabel);
        rightWheel.setViewAdapter(adapter);
        rightWheel.setCurrentItem(index);
    }

    private void styleWheel(WheelView view) {
        view.setVisibleItems(3);
        view.setWheelBackground(R.drawable.bg_wheel_holo);
        view.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        // Shadow colours run from semi-opaque white to fully transparent white.
        view.setShadowColor(0xAAFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        view.setDrawShadows(true);
    }

    /**
     * Shows 0 as zeroText and any other value as, for example, 15K. It reads the caller's list
     * directly, so later changes to that list appear here.
     */
    private static class SalaryWheelAdapter extends AbstractWheelTextAdapter {
        private List<Integer> salaries;
        private String zeroText;

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        protected SalaryWheelAdapter(Context context, List<Integer> salaries, String zeroText) {
            super(context, R.layout.item_wes_single_column, 0);
            this.salaries = salaries;
            this.zeroText = zeroText;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return salaries.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            int value = salaries.get(index);
            if(value == 0) {
                return this.zeroText;
            }
            return value + "K";
        }
    }

    /**
     * Copies the given month list, so later changes to it do not affect this adapter. A null list
     * gives zero items, and each item is shown as, for example, 13月.
     */
    private static class MonthWheelAdapter extends AbstractWheelTextAdapter {
        private final List<Integer> months = new ArrayList<>();

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        protected MonthWheelAdapter(Context context, List<Integer> monthNumber) {
            super(context, R.layout.item_wes_single_column, 0);
            months.clear();
            if(monthNumber != null)   {
                months.addAll(monthNumber);
            }
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(months);
        }

        @Override
        protected CharSequence getItemText(int index) {
            Integer value = LList.getElement(months, index);
            return value != null? value + "月": "";
        }
    }

    /**
     * 查找低薪资列表索引
     */
    private int findLowIndex(boolean hasZero, int salary) {
        // Without zero, the list is 1 to 49 (indexes 0 to 48) followed by 50 to 250 in steps of
        // 10, which is 70 entries. With zero, every index moves up by 1.
        lowSalaries.clear();
        if(hasZero) {
            lowSalaries.add(0);
        }
        for(LevelSalary ls: LevelSalary.values()) {
            List<Integer> list = ls.generateLowSalary();
            lowSalaries.addAll(list);
        }

        int i = 0;
        // Scans from the end to pick the largest entry not above salary. Example: salary 55 lands
        // on 50, which is index 49 without zero. A salary below every entry falls back to index 0.
        for(i=lowSalaries.size() -1; i>=0 ; i--) {
            if(salary >= lowSalaries.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 查找高薪资其实索引
     */
    private int findHighIndex(int lowSalary, int salary) {
        highSalaries.clear();
        // A zero lower bound allows only a single 0 upper bound.
        if(lowSalary == 0) {
            highSalaries.add(0);
            return 0;
        }
        // The first level whose inclusive range holds lowSalary builds the list. If no level holds
        // it, the list stays empty and the method returns 0.
        for(LevelSalary ls: LevelSalary.values()) {
            if(ls.contains(lowSalary)) {
                List<Integer> list = ls.generateHighSalary(lowSalary);
                highSalaries.addAll(list);
                break;
            }
        }

        int i = 0;
        // Picks the largest upper bound not above salary, otherwise index 0, which is the smallest
        // valid upper bound. Example: low 10 gives 11 to 20, so salary 15 gives index 4.
        for(i=highSalaries.size() -1; i>=0 ; i--) {
            if(salary >= highSalaries.get(i)) {
                return i;
            }
        }
        return 0;
    }

    private interface HighSalaryGenerator {
        List<Integer> generateHighSalary(int lowSalary);
    }

    private enum LevelSalary {
        /**
         * For lower bounds 1 to 49, the upper bound runs from low+1 to 2×low in steps of 1.
         * Examples: low 5 gives 6 to 10, and low 1 gives only 2.
         */
        LEVEL_LOW(1, 49, 1, (lowSalary) -> {
            List<Integer> list = new ArrayList<>();
            for(int i = lowSalary + 1; i <= lowSalary * 2; i ++) {
                list.add(i);
            }
            return list;
        }),
        /**
         * For lower bounds 50 to 250 in steps of 10, the upper bound runs from low+10 in steps of
         * 10, up to the smaller of 260 and 2×low. Examples: low 50 gives 60 to 100, and low 250
         * gives only 260.
         */
        LEVEL_HIGH(50, 250, 10, (lowSalary) -> {
            List<Integer> list = new ArrayList<>();
            for(int i = lowSalary + 10; i <= 260; i += 10) {

                int value = lowSalary * 2;
                if(i > value) break;

                list.add(i);
            }
            return list;
        }),
        ;
        private int start;
        private int end;
        private int step;
        private HighSalaryGenerator highSalaryList;

        LevelSalary(int start, int end, int step, HighSalaryGenerator list) {
            this.start = start;
            this.end = end;
            this.step = step;
            this.highSalaryList = list;
        }

        public boolean contains(int lowSalary) {
            return (start <= lowSalary && lowSalary <= this.end);
        }

        public List<Integer> generateLowSalary() {
            List<Integer> list = new ArrayList<>();
            for(int i= this.start; i<= end; i += step) {
                list.add(i);
            }
            return list;
        }

        public List<Integer> generateHighSalary(int lowSalary) {
            return highSalaryList.generateHighSalary(lowSalary);
        }
    }

    /**
     * Fired only by the confirm button, and only when a listener is set.
     */
    public interface OnSalarySelectedListener {
        /**
         * 薪资选定完毕
         * @param lowSalary 下限
         * @param highSalary 上限
         * @param monthCount 薪资月数
         */
        void onSalaryRangeSelectedDone(int lowSalary, int highSalary, int monthCount);
    }

    /**
     * Fired from the changing listener of each of the three wheels, with the values under their
     * current positions.
     */
    public interface OnSalaryRangeChangedListener {
        /**
         * 薪资轮盘变化了
         * @param lowSalary 下限
         * @param highSalary 上限
         * @param monthCount 薪资月数
         */
        void onSalaryRangeChanged(int lowSalary, int highSalary, int monthCount);
    }
}
