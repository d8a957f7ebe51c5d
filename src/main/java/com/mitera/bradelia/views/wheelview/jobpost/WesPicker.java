/*
 * Shows a bottom-sheet dialog with one tab per job requirement (work experience, minimum
 * education, and a monthly or a daily salary range), each tab opening a wheel picker. The Builder
 * passes a context, a WesParams and a listener to the constructor, which copies the starting
 * values into the `selected` working copy, inflates the tab row, and wraps it in a
 * BottomViewDialog. Which salary tab appears depends on intern status, read both from
 * `params.isIntern` and from whether the chosen experience has code 108. Each wheel has a live
 * callback that only updates `selected` and the tab text, and a final one that reports to the
 * listener and moves to the next tab. Once experience, education and the salary that fits the
 * intern status are all set, the listener gets all three values and the dialog is closed.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class WesPicker {

    /**
     * Final wheel callbacks return early when this is null, so without a listener a final pick is
     * not even stored in `selected`.
     */
    private WheelSelectionListener listener;
    /**
     * Working copy of the user's choices; it is seeded from `params` and later edited by the wheel
     * callbacks.
     */
    private final WesParams selected = WesParams._new();
    private Context context;
    private View rootView;
    private LinearLayout tabContainer;
    private FrameLayout contentContainer;
    private WesParams params;
    private BottomViewDialog dialog;
    /**
     * Tab views cached by enum ordinal, so each tab is inflated once and then reused for every
     * title, text and highlight change.
     */
    private final SparseArray<View> tabViews = new SparseArray<>();
    private Tab currentTab;
    private boolean campusMode;
    /**
     * Called after a complete selection has been reported, so the sheet closes on its own.
     */
    private final WheelConfirmListener wheelChangeListener = new WheelConfirmListener() {
        @Override
        public void onConfirm() {
            dismissDialog();
        }
    };

    private WesPicker(Builder b) {
        // Arguments must be bound first because building the tabs reads `params` and `selected`.
        bindArguments(b);
        initViews();
        refreshTabs();
        createDialog();
    }

    /**
     * Only affects wheels built later, since wheel content is created each time a tab is selected.
     */
    public void setCampusMode(boolean campusLayout) {
        this.campusMode = campusLayout;
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_wes_picker, null);

        tabContainer = rootView.findViewById(R.id.wesTabContainer);

        ShapeDrawable divider = new ShapeDrawable(new RectShape());
        Paint paint = divider.getPaint();
        paint.setColor(ContextCompat.getColor(context, R.color.app_divider1));
        divider.setIntrinsicWidth(Scale.dip2px(context, 0.5f));

        // Draws a half-dip vertical divider between tabs, inset 32 dip at each end.
        tabContainer.setDividerPadding(Scale.dip2px(context, 32f));
        tabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabContainer.setDividerDrawable(divider);
        contentContainer = rootView.findViewById(R.id.wesContentContainer);
    }

    private void bindArguments(Builder b) {
        context = b.context;
        params = b.params;
        // Even when this is skipped, `params` is still read later by isInternSelected() and
        // createWorkWheel(), so a picker built without params fails there.
        if (params != null) {
            selected.workExp(params.workExp);
            selected.eduExp(params.eduExp);
            selected.setIntern(params.isIntern);
            selected.updateMonthSalary(params.lowSalary, params.highSalary, params.monthCount);
            selected.updateDailySalary(params.dayLowSalary, params.dayHighSalary);
        }

        listener = b.listener;
    }

    /**
     * Rebuilds the tab row from cached views so it matches the current intern status, swapping the
     * monthly and daily salary tabs when that status changes.
     */
    private void refreshTabs() {
        final boolean internWork = isInternWorkExp() || isInternSelected();
        tabContainer.removeAllViews();
        for (final Tab tab : Tab.getValues(internWork)) {
            tabContainer.addView(createTabView(tab));
        }
    }

    private void createDialog() {
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    private View createTabView(Tab tab) {
        // Both creation and lookup: the first call for a tab inflates and caches its view, and
        // later calls return the same instance.
        View view = tabViews.get(tabIndex(tab));
        if (view == null) {
            view = LayoutInflater.from(tabContainer.getContext()).inflate(R.layout.item_wes_tab, tabContainer, false);
            MTextView tabTitle = view.findViewById(R.id.tabTitle);

            MTextView tabContent = view.findViewById(R.id.tabContent);
            // The monthly salary title shows the month count only when it is above 12; for
            // example, a `monthCount` of 14 gives the title with 14 in it, and 12 gives the plain
            // range title.
            if (tab == Tab.WES_MONTH_SALARY) {
                if (selected.monthCount > 12) {
                    tabTitle.setText("薪资" + selected.monthCount + "月");
                } else {
                    tabTitle.setText("薪资范围");
                }
            } else {
                tabTitle.setText(tab.name);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click highlights the tab and swaps in its wheel. selectTab() already sets
                    // `currentTab` and highlights, so the first two steps repeat it.
                    currentTab = tab;
                    activateTab(tab);
                    selectTab(tab);
                }
            });
            tabViews.put(tabIndex(tab), view);
        }
        return view;
    }

    public void showTab(Tab tab) {
        refreshTabTexts();
        selectTab(tab);
        // The dismiss listener is attached only when getDialog() returns a dialog after show; it
        // forwards closing to the listener's onDismiss.
        dialog.show(true);
        if (dialog.getDialog() != null) {
            dialog.getDialog().setOnDismissListener(WesPicker.this::onDismiss);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Puts the current value of each visible tab into its content line, with a placeholder when
     * the display text is empty.
     */
    private void refreshTabTexts() {
        final boolean internWork = isInternWorkExp() || isInternSelected();
        for (final Tab tab : Tab.getValues(internWork)) {
            View tabView = createTabView(tab);
            String str = selected.displayText(tab);
            MTextView tabContent = tabView.findViewById(R.id.tabContent);
            tabContent.setText(TextUtils.isEmpty(str) ? "请选择" : str);
        }
    }

    private void selectTab(Tab tab) {
        currentTab = tab;
        resetTabs();
        highlightTab(createTabView(tab));
        // A fresh wheel is built every time a tab is selected, so it always starts from the
        // current `selected` values.
        contentContainer.removeAllViews();
        contentContainer.addView(createContent(tab));
    }

    private View createContent(Tab tab) {
        switch (tab) {
            case WES_DAILY_SALARY:
                return createDailySalaryWheel();
            case WES_EDUCATION:
                return createEduWheel();
            case WES_MONTH_SALARY:
                return createMonthSalaryWheel();
            case WES_WORK:
                return createWorkWheel();
            // Tabs without their own case fall back to the work-experience wheel.
            default:
                return createWorkWheel();
        }
    }

    private View createWorkWheel() {
        SingleColumnWheelView wheelView = new SingleColumnWheelView(
                context,
                DataVersionManager.getInstance().getIdentityList(isInternSelected(), params.denyChangeIntern),
                selected.workExp,
                campusMode ? 0 : 4,
                this::onWorkExpChanged
        );
        if (isInternSelected()) {
            wheelView.setTitle("请选择在校生实习的经验要求");
        } else {
            wheelView.setTitle("请选择经验要求");
        }
        wheelView.setOnSingleWheelItemSelectedListener(this::onWorkExpPicked);
        return wheelView;
    }

    /**
     * Live scroll handler: choosing or leaving the code-108 experience can switch intern status,
     * so the tab row and all tab texts are rebuilds here as well.
     */
    private void onWorkExpChanged(LevelBean levelBean) {
        selected.workExp(levelBean);
        setTabContent(currentTab, selected.workText());
        refreshTabs();
        refreshTabTexts();
    }

    private void onWorkExpPicked(LevelBean levelBean) {
        if (listener == null) {
            return;
        }
        selected.workExp(levelBean);
        refreshTabs();
        notifySelectionChanged();
        setTabContent(currentTab, selected.workText());
        advanceToNextTab();
    }

    /**
     * Returns the index after `currentTab`, wrapping to 0. With three tabs and the third current,
     * the result is 0. If `currentTab` is not in the list (for example, after its tab was swapped
     * out), the result is also 0.
     */
    private int nextTabIndex(List<Tab> tabs) {
        final int count = tabs.size();
        for (int i = 0; i < count; i++) {
            if (LList.getElement(tabs, i) != currentTab) {
                continue;
            }
            return i == count - 1 ? 0 : i + 1;
        }
        return 0;
    }

    private void advanceToNextTab() {
        // Recomputes the tab list because the pick just made may have changed intern status.
        final boolean internWork = isInternWorkExp() || isInternSelected();
        final List<Tab> tabs = Tab.getValues(internWork);
        selectTab(LList.getElement(tabs, nextTabIndex(tabs)));
    }

    private View createEduWheel() {
        LevelBean defaultItem = null;
        // Default wheel position, used only while no education is chosen: 203 normally and 201 in
        // campus mode. An existing `eduExp` always wins over either default.
        if (selected.eduExp == null) {
            defaultItem = new LevelBean();
            defaultItem.code = 203;
        }

        if (campusMode) {
            defaultItem = new LevelBean();
            defaultItem.code = 201;
        }

        SingleColumnWheelView wheelView = new SingleColumnWheelView(
                context,
                DataVersionManager.getInstance().getDegreeList(),
                selected.eduExp != null ? selected.eduExp : defaultItem,
                campusMode ? 0 : 5,
                this::onEduChanged
        );
        wheelView.setTitle("请选择最低学历");
        wheelView.setOnSingleWheelItemSelectedListener(this::onEduPicked);
        return wheelView;
    }

    /**
     * Live scroll handler: it updates the value and tab text but notifies no one.
     */
    private void onEduChanged(LevelBean levelBean) {
        selected.eduExp(levelBean);
        setTabContent(currentTab, selected.eduText());
    }

    private void onEduPicked(LevelBean levelBean) {
        if (listener == null) {
            return;
        }
        selected.eduExp(levelBean);
        notifySelectionChanged();
        setTabContent(currentTab, selected.eduText());
        advanceToNextTab();
    }

    private View createDailySalaryWheel() {
        InternSalaryWheelView wheelView = new InternSalaryWheelView(context);

        // Starts at a daily range of 150 to 200 when either bound is unset (zero or negative).
        // Each bound is replaced on its own, so a stored minimum of 180 with no maximum gives 180
        // to 200.
        int minSalary = selected.dayLowSalary;
        int maxSalary = selected.dayHighSalary;
        if (minSalary <= 0) {
            minSalary = 150;
        }
        if (maxSalary <= 0) {
            maxSalary = 200;
        }
        // This listener does the final step (report and advance), while the range-changed listener
        // below only stores the values.
        wheelView.setOnSalarySelectedListener(this::onDailySalaryChanged);
        wheelView.setOnSalaryRangeChangedListener(this::onDailySalaryPicked);
        wheelView.selectSalaryRange(minSalary, maxSalary);
        return wheelView;
    }

    private void onDailySalaryChanged(int min, int max) {
        if (listener == null) {
            return;
        }
        selected.updateDailySalary(min, max);
        notifySelectionChanged();
        setTabContent(currentTab, selected.dailySalary());
        advanceToNextTab();
    }

    private void onDailySalaryPicked(int min, int max) {
        selected.updateDailySalary(min, max);
        setTabContent(currentTab, selected.dailySalary());
    }

    private View createMonthSalaryWheel() {
        SalaryWheelView wheelView = new SalaryWheelView(context);

        // Defaults are 10 to 11 when a bound is unset. Campus mode then overrides both to 4 to 6,
        // even over a range already chosen.
        int minSalary = selected.lowSalary;
        int maxSalary = selected.highSalary;
        if (minSalary <= 0) {
            minSalary = 10;
        }
        if (maxSalary <= 0) {
            maxSalary = 11;
        }

        if (campusMode) {
            minSalary = 4;
            maxSalary = 6;
        }

        wheelView.setOnSalarySelectedListener(this::onMonthSalaryChanged);
        wheelView.setOnSalaryRangeChangedListener(this::onMonthSalaryPicked);
        // The month count is passed through unchanged from `selected`, including zero when none is
        // set.
        wheelView.setSelectedValues(minSalary, maxSalary, selected.monthCount);
        wheelView.refreshWheels();
        return wheelView;
    }

    private void onMonthSalaryChanged(int minSalary, int maxSalary, int month) {
        if (listener == null) {
            return;
        }
        selected.updateMonthSalary(minSalary, maxSalary, month);
        notifySelectionChanged();
        setTabContent(currentTab, selected.salaryText());
        advanceToNextTab();
    }

    private void onMonthSalaryPicked(int minSalary, int maxSalary, int month) {
        selected.updateMonthSalary(minSalary, maxSalary, month);
        setTabContent(currentTab, selected.salaryText());
        // During scrolling the title always shows the month count, unlike createTabView(), which
        // shows it only above 12.
        setTabTitle(currentTab, "薪资" + month + "月");
    }

    private void setTabTitle(Tab tab, String title) {
        MTextView textView = createTabView(tab).findViewById(R.id.tabTitle);
        textView.setText(title);
    }

    private void setTabContent(Tab tab, String content) {
        MTextView textView = createTabView(tab).findViewById(R.id.tabContent);
        textView.setText(content);
    }

    private int tabIndex(Tab tab) {
        return tab.ordinal();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Clearing the reference makes repeated calls do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void highlightTab(View tab) {
        tab.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_wse_selected));
        tab.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        MTextView contentTV = tab.findViewById(R.id.tabContent);
        contentTV.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
    }

    private void resetTabs() {
        // Iterates over every Tab constant, not only the visible ones, so views for hidden tabs
        // are also inflated and cached here.
        for (Tab tab : Tab.values()) {
            View tabView = createTabView(tab);
            unhighlightTab(tabView);
        }
    }

    private void unhighlightTab(View tab) {
        tab.setBackground(new ColorDrawable(Color.TRANSPARENT));
        tab.findViewById(R.id.indicator).setVisibility(View.GONE);
        MTextView contentTV = tab.findViewById(R.id.tabContent);
        contentTV.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
    }

    private void activateTab(Tab tab) {
        resetTabs();
        highlightTab(createTabView(tab));
    }

    /**
     * Reports only a complete selection: experience and education must be set, plus a positive
     * daily range for interns or a positive monthly range and month count otherwise. Interns
     * report the daily range with a month count of 0.
     */
    private void notifySelectionChanged() {
        if (listener == null) {
            return;
        }

        if (selected.workExp == null || selected.eduExp == null) {
            return;
        }

        boolean internWork = isInternWorkExp() || isInternSelected();
        if (internWork) {
            if (selected.dayLowSalary <= 0 || selected.dayHighSalary <= 0) {
                return;
            }

            listener.onLevelSelected(selected.workExp);
            listener.onLevelChanged(selected.eduExp);
            listener.onRangeSelected(selected.dayLowSalary, selected.dayHighSalary, 0);
            // Writes back into the caller's `params` object: when intern mode was not already on,
            // it turns on exactly when the chosen experience has code 108.
            if (!isInternSelected()) {
                params.isIntern = selected.workExp.code == 108;
            }
            wheelChangeListener.onConfirm();
        } else {
            if (selected.lowSalary <= 0 || selected.highSalary <= 0 || selected.monthCount <= 0) {
                return;
            }

            listener.onLevelSelected(selected.workExp);
            listener.onLevelChanged(selected.eduExp);
            listener.onRangeSelected(selected.lowSalary, selected.highSalary, selected.monthCount);
            if (!isInternSelected()) {
                params.isIntern = selected.workExp.code == 108;
            }
            wheelChangeListener.onConfirm();
        }
    }

    /**
     * Code 108 is the experience value this class treats as an internship. It decides the tab set
     * together with `params.isIntern`.
     */
    public boolean isInternWorkExp() {
        return selected.workExp != null && selected.workExp.code == 108;
    }

    private boolean isInternSelected() {
        return params.isIntern;
    }

    public static class Builder {
        private Context context;
        private WesParams params;
        private WheelSelectionListener listener;

        public Builder(Context ctx) {
            context = ctx;
        }

        public Builder setParams(WesParams wesParams) {
            params = wesParams;
            return this;
        }

        public Builder setListener(WheelSelectionListener changeListener) {
            listener = changeListener;
            return this;
        }

        /**
         * `params` must be set before building, because the constructor's tab setup reads
         * `params.isIntern`.
         */
        public WesPicker build() {
            return new WesPicker(this);
        }
    }
}
