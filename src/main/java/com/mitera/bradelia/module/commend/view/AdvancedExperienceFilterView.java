/*
 * Builds an advanced filter panel with four range seek bars (degree, work years, salary, age) and
 * two multi-select keyword groups (school, status), and converts between their state and a list of
 * FilterBean. populateFilters inflates the sections into the inherited container. Each seek bar's
 * callback refreshes its title and reports the active-filter count through notifyCountChanged. The
 * degree range can disable the school group, and the work-year range can disable salary and
 * status. confirmSelection emits range beans with codes 1–4 plus the adapters' selections, and
 * setSelectedItems reads that same shape back into the widgets.
 */
package com.mitera.bradelia.module.commend.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.commend.age.AgeRangeUtils;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.FilterSelectable;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RangeSeekBarView3;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.mitera.bradelia.views.wheelview.AdvanceSearchSalaryWheelView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited context, container, confirmListener and the
 * beanBySelector/selectorByBean maps, which link each keyword adapter to the bean it reports
 * under.
 */
public class AdvancedExperienceFilterView extends BaseFilterRuleNewView {
    /**
     * Thirteen entries built in initWorkYearSection; the first and last are the default full range
     * in setSelectedItems.
     */
    private List<LevelBean> workYearList;

    private List<LevelBean> salaryList;

    private List<LevelBean> ageList;

    /**
     * Degree levels from DataVersionManager minus the skipped entry; also the source of the
     * default degree range when restoring.
     */
    private ArrayList<LevelBean> degreeList;

    private MTextView degreeTitle;

    private RangeSeekBarView3 degreeSeekBar;

    private MTextView schoolTitle;

    /**
     * Shown while the degree range disables the school group.
     */
    private MTextView degreeDisableTips;

    private MTextView workYearTitle;

    /**
     * Shown while the work-year range disables the salary bar.
     */
    private MTextView salaryDisableTips;

    private MTextView salaryTitle;

    private RangeSeekBarView3 workYearSeekBar;

    private RangeSeekBarView3 salarySeekBar;

    private MTextView ageTitle;

    private RangeSeekBarView3 ageSeekBar;

    /**
     * Stays null when no status filter is configured, like statusAdapter and statusTitle.
     */
    private MTextView statusDisableTips;

    private TextView statusTitle;

    private MultiSelectFilterAdapter schoolAdapter;

    /**
     * Null when FilterConfigManager has no status filter, so every use is null-checked.
     */
    private MultiSelectFilterAdapter statusAdapter;

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        return null;
    }

    public AdvancedExperienceFilterView(Context context) {
        this(context, null);
    }

    public AdvancedExperienceFilterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdvancedExperienceFilterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void populateFilters(Context context) {
        // The experience layout is inflated first but added after initSchoolSection has already
        // added the school section, so on screen the order is school, then experience, then
        // status.
        View sectionView = LayoutInflater.from(context).inflate(R.layout.view_advanced_experience_selection, this.container, false);
        initSchoolSection();
        initWorkYearSection(sectionView);
        initSalarySection(sectionView);
        initAgeSection(sectionView);
        this.container.addView(sectionView);
        initStatusSection(context);
    }

    private void initSchoolSection() {
        View sectionView = LayoutInflater.from(this.context).inflate(R.layout.view_famous_school_selection, this.container, false);
        this.degreeTitle = (MTextView) sectionView.findViewById(R.id.tv_degree);
        this.schoolTitle = (MTextView) sectionView.findViewById(R.id.tv_school_require);
        this.schoolAdapter = new MultiSelectFilterAdapter(this.context);
        this.degreeSeekBar = (RangeSeekBarView3) sectionView.findViewById(R.id.range_degree);
        ExpandableKeywordsView expandableKeywordsView = (ExpandableKeywordsView) sectionView.findViewById(R.id.kv_keywords);
        this.degreeDisableTips = (MTextView) sectionView.findViewById(R.id.tv_disable_tips);
        this.degreeSeekBar.setOnSeekbarChangeCallBack((start, end) -> onDegreeChanged(start, end));
        this.degreeList = new ArrayList<>();
        // If the degree list has no entries, the bar gets an empty list and the default degree
        // range in setSelectedItems has no elements to take.
        List<LevelBean> degrees = DataVersionManager.getInstance().getDegreeList();
        if (LList.getCount(degrees) > 0) {
            for (LevelBean levelBean : degrees) {
                // Leave out the unrestricted entry; the seek bar covers the whole range instead
                if (levelBean.code != 201 && !"不限".equals(levelBean.name)) {
                    this.degreeList.add(levelBean);
                }
            }
        }
        this.degreeSeekBar.setData(this.degreeList);
        // Code 5 marks the school group; setSelectedItems looks for this code to restore school
        // selections.
        FilterBean filterBean = new FilterBean(5, this.context.getString(R.string.string_filter_condition_school), "school");
        filterBean.subFilterConfigModel.addAll(DataVersionManager.getInstance().getSchoolFilterList());
        this.schoolAdapter.setItems(filterBean.subFilterConfigModel);
        expandableKeywordsView.setAdapter(this.schoolAdapter);
        this.schoolAdapter.setSelectionListener(this);
        this.container.addView(sectionView);
        // Registers the adapter in both inherited maps under a bean built from the same code, name
        // and paramName, so the base class can map between the adapter and its filter in either
        // direction.
        FilterBean keyBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        this.beanBySelector.put(this.schoolAdapter, keyBean);
        this.selectorByBean.put(keyBean, this.schoolAdapter);
    }

    private void onDegreeChanged(LevelBean start, LevelBean end) {
        // Count first, then the title, then the school group's enabled state from the new degree
        // range.
        notifyCountChanged();
        updateDegreeTitle(start, end);
        updateSchoolEnabled(start, end);
    }

    private void updateSchoolEnabled(LevelBean start, LevelBean end) {
        // Does nothing until both ends exist and the school views have been created.
        if (start != null && end != null && this.degreeDisableTips != null && this.schoolAdapter != null) {
            // When AgeRangeUtils.areSelectableCodes is true for the two degree codes, the school
            // group is shown as disabled: tips visible, selection cleared and the cover hidden.
            // Otherwise the tips are hidden and the cover is shown again.
            if (AgeRangeUtils.areSelectableCodes(start.code, end.code)) {
                this.degreeDisableTips.setVisibility(View.VISIBLE);
                this.schoolAdapter.clearSelection();
                this.schoolAdapter.setCoverVisible(false);
                return;
            }
            this.degreeDisableTips.setVisibility(View.GONE);
            this.schoolAdapter.setCoverVisible(true);
        }
    }

    private void updateDegreeTitle(LevelBean start, LevelBean end) {
        // An untouched bar (isSelected false) shows the unrestricted suffix even when both ends
        // are non-null.
        if (start == null || end == null || !this.degreeSeekBar.isSelected()) {
            this.degreeTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_degree), "（不限）"));
            return;
        }
        String startName = start.name;
        String endName = end.name;
        // Different names give a "start-end" suffix, while the same name at both ends gives a
        // single name.
        if (startName == null || !startName.equals(endName)) {
            this.degreeTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_degree), "（" + startName + "-" + endName + "）"));
            return;
        }
        this.degreeTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_degree), "（" + startName + "）"));
    }

    private void initWorkYearSection(View view) {
        // -2: still at school, 0: fresh graduate, 11: more than 10 years
        int[] workYearCodes = {-2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        this.workYearTitle = (MTextView) view.findViewById(R.id.tv_work_year);
        this.workYearSeekBar = (RangeSeekBarView3) view.findViewById(R.id.range_work_year);
        this.workYearSeekBar.setOnSeekbarChangeCallBack((start, end) -> onWorkYearChanged(start, end));
        this.workYearList = new ArrayList<>();
        // Each code becomes a LevelBean; codes other than the three special ones are labelled with
        // the number and a year suffix, e.g. 3 becomes "3年".
        for (Integer num : workYearCodes) {
            LevelBean levelBean = new LevelBean();
            levelBean.code = num.intValue();
            if (num.intValue() == -2) {
                levelBean.name = "在校生";
            } else if (num.intValue() == 0) {
                levelBean.name = "应届生";
            } else if (num.intValue() == 11) {
                levelBean.name = "10年+";
            } else {
                levelBean.name = num + "年";
            }
            this.workYearList.add(levelBean);
        }
        this.workYearSeekBar.setData(this.workYearList);
    }

    private void onWorkYearChanged(LevelBean start, LevelBean end) {
        updateWorkYearTitle(start, end);
        notifyCountChanged();
        // The work-year range drives both the salary bar and the status group.
        updateSalaryEnabled(start, end);
        updateStatusEnabled(start, end);
    }

    private void updateSalaryEnabled(LevelBean start, LevelBean end) {
        if (start != null && end != null) {
            // The salary views are created in initSalarySection, so this guard covers any call
            // made before that has run.
            if (this.salarySeekBar == null) {
                return;
            }
            // Codes are long and are cast to int for AgeRangeUtils.
            if (AgeRangeUtils.isBothUnlimited((int) start.code, (int) end.code)) {
                this.salaryDisableTips.setVisibility(View.VISIBLE);
                // The salary range is reset, then the bar is disabled, while the tips are visible.
                this.salarySeekBar.reset();
                this.salarySeekBar.setEnable(false);
                return;
            }
            this.salaryDisableTips.setVisibility(View.GONE);
            // Re-enabling redraws the bar so it leaves its disabled look.
            this.salarySeekBar.setEnable(true);
            this.salarySeekBar.invalidate();
        }
    }

    private void initSalarySection(View view) {
        this.salaryDisableTips = (MTextView) view.findViewById(R.id.tv_work_salary_disable_tips);
        this.salaryTitle = (MTextView) view.findViewById(R.id.tv_work_salary);
        this.salarySeekBar = (RangeSeekBarView3) view.findViewById(R.id.range_work_salary);
        this.salarySeekBar.setOnSeekbarChangeCallBack((start, end) -> onSalaryChanged(start, end));
        // Salary levels come from AdvanceSearchSalaryWheelView; updateSalaryTitle prints their
        // codes with a K suffix.
        this.salaryList = AdvanceSearchSalaryWheelView.getSalaryLevels();
        this.salarySeekBar.setData(this.salaryList);
    }

    private void onSalaryChanged(LevelBean start, LevelBean end) {
        updateSalaryTitle(start, end);
        notifyCountChanged();
    }

    private void initAgeSection(View view) {
        this.ageTitle = (MTextView) view.findViewById(R.id.tv_age);
        this.ageSeekBar = (RangeSeekBarView3) view.findViewById(R.id.range_age);
        this.ageSeekBar.setOnSeekbarChangeCallBack((start, end) -> onAgeChanged(start, end));
        // Age levels come from AdvanceSearchAgeWheelView; updateAgeTitle formats their codes
        // through AgeRangeUtils.
        this.ageList = AdvanceSearchAgeWheelView.getAgeLevels();
        this.ageSeekBar.setData(this.ageList);
    }

    private void onAgeChanged(LevelBean start, LevelBean end) {
        updateAgeTitle(start, end);
        notifyCountChanged();
    }

    private void updateWorkYearTitle(LevelBean start, LevelBean end) {
        if (start == null || end == null || !this.workYearSeekBar.isSelected()) {
            this.workYearTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_work_year), "（不限）"));
            return;
        }
        String startName = start.name;
        String endName = end.name;
        if (startName == null || !startName.equals(endName)) {
            // Same rule as the degree title: different names form a range and matching names show
            // once.
            this.workYearTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_work_year), "（" + startName + "-" + end.name + "）"));
            return;
        }
        this.workYearTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_work_year), "（" + start.name + "）"));
    }

    private void updateSalaryTitle(LevelBean start, LevelBean end) {
        if (start == null || end == null || !this.salarySeekBar.isSelected()) {
            this.salaryTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_salary), "（不限）"));
            return;
        }
        // Salary titles use the numeric codes, not the names: codes 5 and 10 give "（5K-10K）", and
        // 8 and 8 give "（8K）".
        long startCode = start.code;
        long endCode = end.code;
        if (startCode == endCode) {
            this.salaryTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_salary), "（" + startCode + "K）"));
            return;
        }
        this.salaryTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_salary), "（" + startCode + "K-" + endCode + "K）"));
    }

    private void updateAgeTitle(LevelBean start, LevelBean end) {
        if (start == null || end == null || !this.ageSeekBar.isSelected()) {
            this.ageTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_age), "（不限）"));
            return;
        }
        // The age text comes from AgeRangeUtils.formatAgeRange applied to both codes cast to int.
        this.ageTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_age), "（" + AgeRangeUtils.formatAgeRange((int) start.code, (int) end.code) + "）"));
    }

    @Override
    protected void clearSelections() {
        super.clearSelections();
        // All four bars are reset before the count and titles are recomputed, so both read the
        // positions the bars have after the reset.
        this.workYearSeekBar.reset();
        this.salarySeekBar.reset();
        this.ageSeekBar.reset();
        this.degreeSeekBar.reset();
        notifyCountChanged();
        updateWorkYearTitle(this.workYearSeekBar.getStartSelection(), this.workYearSeekBar.getEndSelection());
        updateSalaryTitle(this.salarySeekBar.getStartSelection(), this.salarySeekBar.getEndSelection());
        updateAgeTitle(this.ageSeekBar.getStartSelection(), this.ageSeekBar.getEndSelection());
        updateDegreeTitle(this.degreeSeekBar.getStartSelection(), this.degreeSeekBar.getEndSelection());
    }

    @Override
    protected void confirmSelection() {
        // Without a listener the built filters would have nowhere to go, so nothing is built.
        if (this.confirmListener == null) {
            return;
        }
        this.confirmListener.onConfirm(buildSelectedFilters());
    }

    private ArrayList<FilterBean> buildSelectedFilters() {
        ArrayList<FilterBean> filters = new ArrayList<>();
        // A bar contributes only when isSelected. Each non-null end adds one sub item, start
        // first, so a bean normally carries two items; setSelectedItems restores only beans with
        // exactly two.
        if (this.workYearSeekBar.isSelected()) {
            FilterBean filterBean = new FilterBean(1, this.context.getString(R.string.string_filter_condition_work_year), "workYear");
            LevelBean startSelection = this.workYearSeekBar.getStartSelection();
            LevelBean endSelection = this.workYearSeekBar.getEndSelection();
            if (startSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(startSelection.code, startSelection.name));
            }
            if (endSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(endSelection.code, endSelection.name));
            }
            filters.add(filterBean);
        }
        if (this.salarySeekBar.isSelected()) {
            // Code 2 with param "workSalary"; the codes 1–4 used here are the ones
            // setSelectedItems matches on.
            FilterBean filterBean = new FilterBean(2, this.context.getString(R.string.string_filter_condition_salary), "workSalary");
            LevelBean startSelection = this.salarySeekBar.getStartSelection();
            LevelBean endSelection = this.salarySeekBar.getEndSelection();
            if (startSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(startSelection.code, startSelection.name));
            }
            if (endSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(endSelection.code, endSelection.name));
            }
            filters.add(filterBean);
        }
        if (this.ageSeekBar.isSelected()) {
            FilterBean filterBean = new FilterBean(3, this.context.getString(R.string.string_filter_condition_age), "workAge");
            LevelBean startSelection = this.ageSeekBar.getStartSelection();
            LevelBean endSelection = this.ageSeekBar.getEndSelection();
            if (startSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(startSelection.code, startSelection.name));
            }
            if (endSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(endSelection.code, endSelection.name));
            }
            filters.add(filterBean);
        }
        if (this.degreeSeekBar.isSelected()) {
            FilterBean filterBean = new FilterBean(4, this.context.getString(R.string.string_filter_condition_degree), "degree");
            LevelBean startSelection = this.degreeSeekBar.getStartSelection();
            LevelBean endSelection = this.degreeSeekBar.getEndSelection();
            if (startSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(startSelection.code, startSelection.name));
            }
            if (endSelection != null) {
                filterBean.subFilterConfigModel.add(new FilterBean(endSelection.code, endSelection.name));
            }
            filters.add(filterBean);
        }
        // The keyword adapters' selections, gathered by the base class, follow the four range
        // beans.
        filters.addAll(collectSelectedItems());
        return filters;
    }

    @Override
    public void setSelectedItems(ArrayList<FilterBean> selectedItems) {
        // The base class restores its own state first; the rest of this method handles the range
        // bars and the two keyword groups.
        super.setSelectedItems(selectedItems);
        List<FilterBean> schoolItems = new ArrayList<>();
        List<FilterBean> statusItems = new ArrayList<>();
        // Each range defaults to its list's first and last entry, i.e. the full range, and keeps
        // that default unless a matching bean overrides it.
        LevelBean workYearStart = LList.getElement(this.workYearList, 0);
        LevelBean workYearEnd = LList.getElement(this.workYearList, this.workYearList.size() - 1);
        LevelBean salaryStart = LList.getElement(this.salaryList, 0);
        LevelBean salaryEnd = LList.getElement(this.salaryList, this.salaryList.size() - 1);
        LevelBean ageStart = LList.getElement(this.ageList, 0);
        LevelBean ageEnd = LList.getElement(this.ageList, this.ageList.size() - 1);
        LevelBean degreeStart = LList.getElement(this.degreeList, 0);
        LevelBean degreeEnd = LList.getElement(this.degreeList, this.degreeList.size() - 1);
        if (LList.getCount(selectedItems) > 0) {
            // Range filters carry exactly two sub items: the start and the end of the range
            for (FilterBean filterBean : selectedItems) {
                long code = filterBean.code;
                // Beans without exactly two sub items are skipped here, so their ranges stay at
                // the full-range default.
                if (LList.getCount(filterBean.subFilterConfigModel) == 2) {
                    FilterBean startBean = filterBean.subFilterConfigModel.get(0);
                    FilterBean endBean = filterBean.subFilterConfigModel.get(1);
                    if (!(startBean == null || endBean == null)) {
                        // New LevelBeans are built from the stored codes and names and handed to
                        // the seek bars as the selection.
                        LevelBean start = new LevelBean(startBean.code, startBean.name);
                        LevelBean end = new LevelBean(endBean.code, endBean.name);
                        if (code == 1) {
                            workYearStart = start;
                            workYearEnd = end;
                        } else if (code == 2) {
                            salaryStart = start;
                            salaryEnd = end;
                        } else if (code == 3) {
                            ageStart = start;
                            ageEnd = end;
                        } else if (code == 4 && LList.getCount(filterBean.subFilterConfigModel) == 2) {
                            degreeStart = start;
                            degreeEnd = end;
                        }
                    }
                }
            }
            // A second pass gathers the keyword groups: code 5 for school and code 6 for status.
            for (FilterBean filterBean : selectedItems) {
                long code = filterBean.code;
                if (code == 5) {
                    if (LList.getCount(filterBean.subFilterConfigModel) > 0) {
                        schoolItems.addAll(filterBean.subFilterConfigModel);
                    }
                } else if (code == 6 && LList.getCount(filterBean.subFilterConfigModel) > 0) {
                    statusItems.addAll(filterBean.subFilterConfigModel);
                }
            }
        }
        // Enabled states are computed from the restored ranges rather than from the bars' current
        // positions, and before the bars are moved.
        updateSchoolEnabled(degreeStart, degreeEnd);
        updateSalaryEnabled(workYearStart, workYearEnd);
        updateStatusEnabled(workYearStart, workYearEnd);
        this.workYearSeekBar.setSelection(workYearStart, workYearEnd);
        this.salarySeekBar.setSelection(salaryStart, salaryEnd);
        this.ageSeekBar.setSelection(ageStart, ageEnd);
        this.degreeSeekBar.setSelection(degreeStart, degreeEnd);
        // School selections are applied after the degree-driven updateSchoolEnabled call.
        this.schoolAdapter.setSelectedItems(schoolItems);
        if (this.statusAdapter != null) {
            this.statusAdapter.setSelectedItems(statusItems);
        }
        updateWorkYearTitle(workYearStart, workYearEnd);
        updateSalaryTitle(salaryStart, salaryEnd);
        updateAgeTitle(ageStart, ageEnd);
        updateDegreeTitle(degreeStart, degreeEnd);
        // Keyword titles are built from what the adapters report after restoring, not from the raw
        // input lists.
        setSchoolTitle(LList.getCount(this.schoolAdapter.getSelectedItems()));
        if (this.statusAdapter != null) {
            setStatusTitle(LList.getCount(this.statusAdapter.getSelectedItems()));
        }
        // Reports the restored total once, after every widget has been updated.
        notifyCountChanged();
    }

    @Override
    public void notifyCountChanged() {
        // Adds one for each range bar in use to the base class's count; e.g. work year and age in
        // use with a base count of 2 reports 4.
        int count = this.workYearSeekBar.isSelected() ? 1 : 0;
        if (this.salarySeekBar.isSelected()) {
            count++;
        }
        if (this.ageSeekBar.isSelected()) {
            count++;
        }
        if (this.degreeSeekBar.isSelected()) {
            count++;
        }
        if (this.confirmListener != null) {
            this.confirmListener.onCountChanged(super.getCount() + count);
        }
    }

    private void initStatusSection(Context context) {
        // Returning early leaves statusAdapter, statusTitle and statusDisableTips null, which is
        // why the status methods check for null.
        FilterBean statusFilter = FilterConfigManager.getInstance().getStatusFilter();
        if (statusFilter == null) {
            return;
        }
        View sectionView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new2, this.container, false);
        this.statusDisableTips = (MTextView) sectionView.findViewById(R.id.tv_position_status_disable_tips);
        ExpandableKeywordsView expandableKeywordsView = (ExpandableKeywordsView) sectionView.findViewById(R.id.kv_keywords);
        this.statusTitle = (TextView) sectionView.findViewById(R.id.tv_condition_title);
        this.statusTitle.setText(this.context.getString(R.string.string_filter_condition_status));
        this.statusAdapter = new MultiSelectFilterAdapter(context);
        this.statusAdapter.setItems(statusFilter.subFilterConfigModel);
        expandableKeywordsView.setAdapter(this.statusAdapter);
        this.container.addView(sectionView);
        // Registered under code 6 with the configured name and paramName; setSelectedItems
        // restores status items by this code.
        FilterBean filterBean = new FilterBean(6, statusFilter.name, statusFilter.paramName);
        this.beanBySelector.put(this.statusAdapter, filterBean);
        this.selectorByBean.put(filterBean, this.statusAdapter);
        // The listener is attached only after the adapter is registered in both maps.
        this.statusAdapter.setSelectionListener(this);
    }

    private void updateStatusEnabled(LevelBean start, LevelBean end) {
        if (start != null && end != null && this.statusDisableTips != null && this.statusAdapter != null) {
            // When AgeRangeUtils.isUnlimitedOrNone is true for the work-year codes, the status
            // group is disabled: tips shown, cover hidden and selection cleared. Otherwise the
            // tips are hidden and the cover is shown.
            if (AgeRangeUtils.isUnlimitedOrNone((int) start.code, (int) end.code)) {
                this.statusDisableTips.setVisibility(View.VISIBLE);
                this.statusAdapter.setCoverVisible(false);
                this.statusAdapter.clearSelection();
                return;
            }
            this.statusDisableTips.setVisibility(View.GONE);
            this.statusAdapter.setCoverVisible(true);
        }
    }

    // Bold title followed by a smaller grey suffix
    private SpannableStringBuilder buildTitle(String title, String suffix) {
        String text;
        // With a null or empty suffix the text is the title alone, so the size and colour spans
        // below cover an empty range.
        if (!TextUtils.isEmpty(suffix)) {
            text = title + suffix;
        } else {
            text = title;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The size and colour spans run from the end of the title to the end of the text, so they
        // apply only to the suffix.
        builder.setSpan(new RelativeSizeSpan(0.72f), title.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), title.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the title part is bold; the suffix keeps the TextView's own weight apart from its
        // smaller size and grey colour.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void setSchoolTitle(int count) {
        String separator;
        // No selection shows the unrestricted suffix; one or two selections list their names
        // joined by a full-width comma; three or more show only the count.
        if (count == 0) {
            this.schoolTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_school), "（不限）"));
        } else if (count <= 2) {
            ArrayList<FilterBean> selectedItems = this.schoolAdapter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            // The separator goes after every name but the last, so two names give "A，B".
            for (int index = 0; index < selectedItems.size(); index++) {
                sb.append(selectedItems.get(index).name);
                if (index < selectedItems.size() - 1) {
                    separator = "，";
                } else {
                    separator = "";
                }
                sb.append(separator);
            }
            this.schoolTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_school), "（" + sb.toString() + "）"));
        } else {
            TextView textView = this.schoolTitle;
            textView.setText(buildTitle(this.context.getString(R.string.string_filter_condition_school), "（已选" + count + "项）"));
        }
    }

    private void setStatusTitle(int count) {
        String separator;
        // The typeface is reset to normal so that the bold comes only from the title span built by
        // buildTitle.
        this.statusTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // No selection shows the all suffix, exactly one shows its name, and two or more show the
        // count; the school title lists up to two names instead.
        if (count == 0) {
            this.statusTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_status), "（全部）"));
        } else if (count < 2) {
            ArrayList<FilterBean> selectedItems = this.statusAdapter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < selectedItems.size(); index++) {
                sb.append(selectedItems.get(index).name);
                if (index < selectedItems.size() - 1) {
                    separator = "，";
                } else {
                    separator = "";
                }
                sb.append(separator);
            }
            this.statusTitle.setText(buildTitle(this.context.getString(R.string.string_filter_condition_status), "（" + sb.toString() + "）"));
        } else {
            TextView textView = this.statusTitle;
            textView.setText(buildTitle(this.context.getString(R.string.string_filter_condition_status), "（已选" + count + "项）"));
        }
    }

    @Override
    public void onSelectionChanged(FilterSelectable selector, int selectedCount) {
        // The base class handles the selection change first; then the keyword titles and the
        // salary title are rebuilt from the current state.
        super.onSelectionChanged(selector, selectedCount);
        setSchoolTitle(LList.getCount(this.schoolAdapter.getSelectedItems()));
        updateSalaryTitle(this.salarySeekBar.getStartSelection(), this.salarySeekBar.getEndSelection());
        if (this.statusAdapter != null) {
            setStatusTitle(LList.getCount(this.statusAdapter.getSelectedItems()));
        }
    }
}
