/*
 * Shows a bottom-sheet dialog where the user picks job requirements (work experience, minimum
 * education, monthly salary with month count, daily intern salary), one per tab. The Builder
 * gathers a context, optional starting values and a listener, and the constructor binds them,
 * inflates the views, adds a tab view per HTab value and creates the dialog, in that order. A
 * private HWesParams holds the current choices. Wheel "changed" callbacks update it and the tab
 * captions live, while "selected" callbacks also try to report the result and move to the next
 * tab. Once experience, education and monthly salary are all set, the listener is told and the
 * dialog is dismissed.
 */
package com.mitera.hunter.component.job.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.mitera.bradelia.views.wheelview.jobpost.InternSalaryWheelView;
import com.mitera.bradelia.views.wheelview.jobpost.SingleColumnWheelView;
import com.mitera.bradelia.views.wheelview.jobpost.WheelSelectionListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class HWesPicker {

    private WheelSelectionListener pickerListener;
    /**
     * Tab whose picker is currently shown; the change callbacks write their caption into this tab
     * and nextTabIndex advances from it.
     */
    private HTab selectedTab;

    /**
     * Working copy of the choices. bindParams copies the caller's values into it through its
     * setters, so this class never writes to the HWesParams passed to the Builder.
     */
    private final HWesParams wesParams = HWesParams._new();

    private FrameLayout contentContainer;
    private LinearLayout tabContainer;

    private BottomViewDialog dialog;
    private View rootView;
    private HWesParams initialParams;

    /**
     * Cache of tab views keyed by enum ordinal, so every lookup through createTabView returns the
     * same view with its click listener already attached.
     */
    private final SparseArray<View> tabViews = new SparseArray<>();
    /**
     * Wraps dismissDialog so notifyIfComplete can close the dialog through a Refreshable.
     */
    private final Refreshable dismissListener = new Refreshable() {
        @Override
        public void refresh() {
            HWesPicker.this.dismissDialog();
        }
    };
    /**
     * Experience levels for the work wheel, filled once on first use and reused when that tab is
     * opened again.
     */
    private final List<LevelBean> levelList = new ArrayList<>();

    private Context context2;

    /**
     * The order matters: initViews needs context2 from bindParams, buildTabs needs tabContainer
     * from initViews, and createDialog needs rootView.
     */
    private HWesPicker(Builder builder) {
        bindParams(builder);
        initViews();
        buildTabs();
        createDialog();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context2).inflate(R.layout.view_wes_picker, null);
        tabContainer = rootView.findViewById(R.id.wesTabContainer);
        // Thin vertical divider (0.5dp wide) drawn only between tabs, inset 32dp by the divider
        // padding.
        ShapeDrawable divider = new ShapeDrawable(new RectShape());
        divider.getPaint().setColor(ContextCompat.getColor(context2, R.color.app_divider1));
        divider.setIntrinsicWidth(DensityUtils.dp2px(context2, 0.5f));

        tabContainer.setDividerPadding(DensityUtils.dp2px(context2, 32));
        tabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabContainer.setDividerDrawable(divider);
        contentContainer = rootView.findViewById(R.id.wesContentContainer);
    }

    private void bindParams(Builder builder) {
        context2 = builder.context;
        initialParams = builder.wesParams;
        // Without starting params every field stays at its HWesParams default, and the pickers
        // fall back to their own defaults.
        if (initialParams != null) {
            wesParams.workExp(initialParams.workExp);
            wesParams.eduExp(initialParams.eduExp);
            wesParams.updateMonthSalary(initialParams.lowSalary, initialParams.highSalary, initialParams.monthCount);
            wesParams.updateDailySalary(initialParams.dayLowSalary, initialParams.dayHighSalary);
        }
        pickerListener = builder.pickerListener;
    }

    private void buildTabs() {
        // Cached tab views must be detached before being re-added, because a view cannot have two
        // parents; this also lets the method run repeatedly.
        tabContainer.removeAllViews();
        for (HTab tab : HTab.getValues()) {
            tabContainer.addView(createTabView(tab));
        }
    }

    private void createDialog() {
        dialog = new BottomViewDialog(context2, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    private View createTabView(final HTab tab) {
        // Returns the cached view if there is one; otherwise inflates it, sets its title and click
        // handling, and caches it.
        View tabView = tabViews.get(tabIndex(tab));
        if (tabView == null) {
            tabView = LayoutInflater.from(tabContainer.getContext())
                    .inflate(R.layout.item_wes_tab, tabContainer, false);
            MTextView title = tabView.findViewById(R.id.tabTitle);
            MTextView content = tabView.findViewById(R.id.tabContent);
            if (tab == HTab.WES_MONTH_SALARY) {
                // The month count appears as the title only when it is above 12; otherwise the
                // title is cleared.
                if (wesParams.monthCount > 12) {
                    title.setText("" + wesParams.monthCount + "");
                } else {
                    title.setText("");
                }
            } else {
                title.setText(tab.name);
            }
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click highlights the tab and then rebuilds the content area for it.
                    // selectTab also resets selectedTab and the highlight, so the first two steps
                    // are repeated there.
                    selectedTab = tab;
                    activateTab(tab);
                    selectTab(tab);
                }
            });
            tabViews.put(tabIndex(tab), tabView);
        }
        return tabView;
    }

    public void show(HTab tab) {
        // Captions are refreshed from wesParams before the dialog appears, so reopening it shows
        // the latest choices.
        updateTabTexts();
        selectTab(tab);
        dialog.show(true);
        // The dismiss listener is attached only when the underlying dialog exists after show.
        if (dialog.getDialog() != null) {
            dialog.getDialog().setOnDismissListener(this::onDismiss);
        }
    }

    /**
     * Any dismissal reports onReset to the listener, if one is set.
     */
    private void onDismiss(DialogInterface dialog) {
        if (pickerListener != null) {
            pickerListener.onReset();
        }
    }

    private void updateTabTexts() {
        View tabView;
        MTextView content;
        String text;

        for (HTab tab : HTab.getValues()) {
            tabView = createTabView(tab);
            text = wesParams.displayText(tab);
            content = tabView.findViewById(R.id.tabContent);
            // A null caption from displayText is shown as an empty string instead.
            content.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * The content area is cleared and a new picker view is built on every selection, so each wheel
     * starts from the current values in wesParams.
     */
    private void selectTab(HTab tab) {
        selectedTab = tab;
        resetTabs();
        highlightTab(createTabView(tab));
        contentContainer.removeAllViews();
        contentContainer.addView(createContent(tab));
    }

    private View createContent(HTab tab) {
        switch (tab) {
            case WES_EDUCATION:
                return createEduPicker();
            case WES_MONTH_SALARY:
                return createMonthSalaryPicker();
            case WES_DAILY_SALARY:
                return createInternSalaryPicker();
            // Any tab not matched above gets the work experience picker.
            case WES_WORK:
            default:
                return createWorkPicker();
        }
    }

    private View createWorkPicker() {
        if (levelList.isEmpty()) {
            List<LevelBean> experience = DataVersionManager.getInstance().getExperienceList();
            if (!LList.isEmpty(experience)) {
                for (LevelBean bean : experience) {
                    // Null entries and the entry with code 108 are left out of the wheel.
                    if (bean != null && bean.code != 108) {
                        levelList.add(bean);
                    }
                }
            }
        }
        SingleColumnWheelView view = new SingleColumnWheelView(context2, levelList,
                wesParams.workExp, 0,
                this::onWorkChanged);
        view.setTitle("请选择经验要求");
        view.setOnSingleWheelItemSelectedListener(this::onWorkSelected);
        return view;
    }

    private void onWorkChanged(LevelBean levelBean) {
        wesParams.workExp(levelBean);
        setTabContent(selectedTab, wesParams.workText());
        // The tab row is rebuilt and every caption is refreshed from wesParams, so all tabs
        // reflect the new experience value, not only the selected one.
        buildTabs();
        updateTabTexts();
    }

    private void onWorkSelected(LevelBean levelBean) {
        // With no listener set, confirming a wheel does nothing beyond what the change callback
        // has already stored.
        if (pickerListener != null) {
            wesParams.workExp(levelBean);
            buildTabs();
            // This may dismiss the dialog if all required fields are now set. The caption update
            // and tab advance below still run afterwards.
            notifyIfComplete();
            setTabContent(selectedTab, wesParams.workText());
            advanceTab();
        }
    }

    /**
     * Returns the position after selectedTab and wraps to the first tab. With three tabs,
     * selecting the last one (i = 2) gives 0. If selectedTab is not in the list, the result is
     * also 0.
     */
    private int nextTabIndex(List<HTab> tabs) {
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            HTab tab = LList.getElement(tabs, i);
            if (tab == selectedTab) {
                if (i != count - 1) {
                    return i + 1;
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    private void advanceTab() {
        List<HTab> tabs = HTab.getValues();
        int pos = nextTabIndex(tabs);
        selectTab(LList.getElement(tabs, pos));
    }

    private View createEduPicker() {
        LevelBean defaultBean = null;
        // With no education chosen yet, the wheel is preset to a bean with code 203.
        if (wesParams.eduExp == null) {
            defaultBean = new LevelBean();
            defaultBean.code = 203L;
        }

        SingleColumnWheelView view = new SingleColumnWheelView(context2,
                DataVersionManager.getInstance().getDegreeList(),
                wesParams.eduExp != null ? wesParams.eduExp : defaultBean,
                5,
                this::onEduChanged);
        view.setTitle("请选择最低学历");
        view.setOnSingleWheelItemSelectedListener(this::onEduSelected);
        return view;
    }

    private void onEduChanged(LevelBean levelBean) {
        wesParams.eduExp(levelBean);
        setTabContent(selectedTab, wesParams.eduText());
    }

    private void onEduSelected(LevelBean levelBean) {
        if (pickerListener != null) {
            wesParams.eduExp(levelBean);
            notifyIfComplete();
            setTabContent(selectedTab, wesParams.eduText());
            advanceTab();
        }
    }

    private View createInternSalaryPicker() {
        InternSalaryWheelView salaryWheelView = new InternSalaryWheelView(context2);
        salaryWheelView.setOnSalarySelectedListener(this::onDailySalarySelected);
        salaryWheelView.setOnSalaryRangeChangedListener(this::onDailySalaryChanged);

        // A stored value of zero or less means unset. The daily wheel then opens at 150 to 200,
        // for example a stored 0 to 180 opens at 150 to 180.
        int initLowSalary = wesParams.dayLowSalary;
        int initHighSalary = wesParams.dayHighSalary;

        initLowSalary = initLowSalary <= 0 ? 150 : initLowSalary;
        initHighSalary = initHighSalary <= 0 ? 200 : initHighSalary;

        salaryWheelView.selectSalaryRange(initLowSalary, initHighSalary);
        return salaryWheelView;
    }

    private void onDailySalarySelected(int low, int high) {
        if (pickerListener != null) {
            wesParams.updateDailySalary(low, high);
            notifyIfComplete();
            setTabContent(selectedTab, wesParams.dailySalary());
            advanceTab();
        }
    }

    private void onDailySalaryChanged(int low, int high) {
        wesParams.updateDailySalary(low, high);
        setTabContent(selectedTab, wesParams.dailySalary());
    }

    private View createMonthSalaryPicker() {
        HSalaryWheelView salaryWheelView = new HSalaryWheelView(context2);
        salaryWheelView.setOnSalarySelectedListener(this::onMonthSalarySelected);
        salaryWheelView.setOnSalaryRangeChangedListener(this::onMonthSalaryChanged);

        int initLowSalary = wesParams.lowSalary;
        int initHighSalary = wesParams.highSalary;

        // Unset monthly bounds (zero or less) default to 15 and 16. The month count is passed
        // through as stored.
        initLowSalary = initLowSalary <= 0 ? 15 : initLowSalary;
        initHighSalary = initHighSalary <= 0 ? 16 : initHighSalary;

        salaryWheelView.setSalarySelection(initLowSalary, initHighSalary, wesParams.monthCount);
        // Adapters are applied after the selection is set, so the wheels are built around the
        // chosen values.
        salaryWheelView.applyAdapters();
        return salaryWheelView;
    }

    private void onMonthSalarySelected(int min, int max, int monthNum) {
        if (pickerListener != null) {
            wesParams.updateMonthSalary(min, max, monthNum);
            notifyIfComplete();
            setTabContent(selectedTab, wesParams.salaryText());
            advanceTab();
        }
    }

    private void onMonthSalaryChanged(int min, int max, int monthNum) {
        wesParams.updateMonthSalary(min, max, monthNum);
        setTabContent(selectedTab, wesParams.salaryText());
        // The month count is shown as the title while the wheel moves, without the over-12 check
        // that createTabView uses.
        setTabTitle(selectedTab, "" + monthNum + "");
    }

    private void setTabTitle(HTab tab, String title) {
        // createTabView returns the cached view here, so the caption lands on the view that is
        // actually displayed.
        MTextView tabTitle = createTabView(tab).findViewById(R.id.tabTitle);
        tabTitle.setText(title);
    }

    private void setTabContent(HTab tab, String text) {
        MTextView tabContent = createTabView(tab).findViewById(R.id.tabContent);
        tabContent.setText(text);
    }

    /**
     * Ordinals are used as the SparseArray keys, so reordering HTab constants changes which cached
     * view each tab maps to.
     */
    private int tabIndex(HTab tab) {
        return tab.ordinal();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private HWesParams wesParams;
        private WheelSelectionListener pickerListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setParams(HWesParams wesParams) {
            this.wesParams = wesParams;
            return this;
        }

        public Builder setListener(WheelSelectionListener pickerListener) {
            this.pickerListener = pickerListener;
            return this;
        }

        public HWesPicker build() {
            return new HWesPicker(this);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // The dialog field is cleared after dismissing, so a second call does nothing.
            dialog = null;
        }
    }

    private void highlightTab(View tabView) {
        tabView.setBackground(ContextCompat.getDrawable(context2, R.drawable.bg_wse_selected));
        View indicator = tabView.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        MTextView content = tabView.findViewById(R.id.tabContent);
        content.setTextColor(ContextCompat.getColor(context2, R.color.app_green_dark));
    }

    private void resetTabs() {
        // Every enum constant is cleared, including any that getValues() may not return.
        // createTabView inflates and caches a view for such a constant.
        for (HTab tab : HTab.values()) {
            unhighlightTab(createTabView(tab));
        }
    }

    private void unhighlightTab(View tabView) {
        tabView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        View indicator = tabView.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        MTextView content = tabView.findViewById(R.id.tabContent);
        content.setTextColor(ContextCompat.getColor(context2, R.color.text_c6));
    }

    private void activateTab(HTab tab) {
        resetTabs();
        // This local hides the selectedTab field. Only the highlight changes here, and the field
        // is set by the caller.
        View selectedTab = createTabView(tab);
        highlightTab(selectedTab);
    }

    // Hands the choices to the listener and closes the dialog once every field is filled in.
    private void notifyIfComplete() {
        if (pickerListener == null) {
            return;
        }
        if (isObjectNotComplete()) {
            return;
        }
        // Experience goes through onLevelSelected and education through onLevelChanged. Daily
        // salary is not reported.
        pickerListener.onLevelSelected(wesParams.workExp);
        pickerListener.onLevelChanged(wesParams.eduExp);
        pickerListener.onRangeSelected(wesParams.lowSalary, wesParams.highSalary, wesParams.monthCount);
        dismissListener.refresh();
    }

    private boolean isObjectNotComplete() {
        // Daily salary is not part of completeness. Only experience, education and the three
        // monthly values must be set, with each number above zero.
        return wesParams.workExp == null || wesParams.eduExp == null
                || wesParams.lowSalary <= 0
                || wesParams.highSalary <= 0
                || wesParams.monthCount <= 0;
    }
}
