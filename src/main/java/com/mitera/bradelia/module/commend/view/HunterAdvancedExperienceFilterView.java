/*
 * Builds a talent-search filter panel and turns it into a list of FilterBean criteria. setData
 * assembles the sections into the inherited container in a fixed order: an optional collapsible
 * VIP block of toggle and multi-select adapters, a degree range bar with a school multi-select,
 * range bars for work years, salary and age, and finally a status multi-select. Range bars report
 * through callbacks, and list adapters report through onSelectionChanged. Each change refreshes
 * that section's title, re-derives which dependent sections are disabled, and pushes a new
 * criteria count to the confirm listener. setSelectedItems and confirmSelection mirror each other
 * through codes 1 to 4 for the ranges and code 5 for schools. setData must run first, because
 * every later method dereferences the views it creates.
 */
package com.mitera.bradelia.module.commend.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.commend.age.AgeRangeUtils;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.FilterSelectable;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterRuleNewHunterAdapter;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterRuleVipHunterAdapter;
import com.mitera.bradelia.module.main.views.filter.ToggleFilterAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RangeSeekBarView3;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.mitera.bradelia.views.wheelview.AdvanceSearchSalaryWheelView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterAdvancedExperienceFilterView extends BaseFilterRuleNewView {
    private LinearLayout vipContainer;
    private ImageView arrowView;
    private ToggleFilterAdapter jobHoppingFilter;
    private ToggleFilterAdapter workHoppingFilter;
    private ToggleFilterAdapter bigCompanyFilter;
    private MultiSelectFilterRuleVipHunterAdapter companyTypeFilter;
    private MTextView jobHoppingDisableTips;
    private MTextView bigCompanyDisableTips;

    /**
     * Placeholder animator only; animateArrow replaces it with a new rotation animator on every
     * toggle.
     */
    private ObjectAnimator arrowAnimator = new ObjectAnimator();
    /**
     * True while the VIP block is treated as shown; the arrow click handler flips it before
     * animateArrow reads it to pick the rotation direction.
     */
    private boolean expanded = true;

    public HunterAdvancedExperienceFilterView(Context context) {
        this(context, null);
    }

    public HunterAdvancedExperienceFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterAdvancedExperienceFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the view. Message what 1 hides the job-hopping tip and what 2 hides the
     * big-company tip; hideTipDelayed posts both.
     */
    public Handler disableTipsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                jobHoppingDisableTips.setVisibility(GONE);
            }else if (msg.what == 2) {
                bigCompanyDisableTips.setVisibility(GONE);
            }
        }
    };

    /**
     * Sections are appended to container in this order: the VIP block (only when isVip), the
     * degree and school block, the inflated experience layout holding work year, salary and age,
     * and then status. Calling this a second time would append a second copy of every section and
     * replace the field references.
     */
    public void setData(boolean isVip) {
        // Inflated without attaching, so the layout can be filled by the three init methods and
        // added to container only after the school block.
        View view = LayoutInflater.from(context).inflate(R.layout.view_advanced_experience_selection, container, false);
        if (isVip) {
            // For non-VIP users, vipContainer, arrowView and the VIP adapters stay null. The tip
            // branches in onSelectionChanged only fire for the param names these adapters set, so
            // they are never reached in that case.
            initVipContainer(context);
        }
        addSchoolFilter();
        initWorkYearView(view);
        initSalaryView(view);
        initAgeView(view);
        container.addView(view);
        // Runs last, so the status block sits at the bottom; it may be skipped entirely, which
        // leaves statusFilter null.
        addStatusFilter(context);
    }

    /**
     * vipContainer must be found before the four add methods run, because each one adds its row
     * into it. The whole VIP view is added to container after the rows are filled.
     */
    private void initVipContainer(Context context) {
        View vipView = LayoutInflater.from(context).inflate(R.layout.layout_filter_hunter_vip, container, false);
        vipContainer = vipView.findViewById(R.id.ll_vip_container);
        arrowView = vipView.findViewById(R.id.iv_arrow);
        addJobHoppingFilter();
        addWorkHoppingFilter();
        addBigCompanyFilter();
        addCompanyTypeFilter();
        container.addView(vipView);

        // Toggling only changes visibility and animates the arrow; selections inside the hidden
        // block are kept and still count.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    vipContainer.setVisibility(GONE);
                    expanded = false;
                    animateArrow();
                } else {
                    vipContainer.setVisibility(VISIBLE);
                    expanded = true;
                    animateArrow();
                }
            }
        });
    }

    /**
     * Returns early when the config has no job-hopping entry; jobHoppingDisableTips and
     * jobHoppingFilter then stay null. The row shows the config's name as its label and its
     * sub-items as toggle keywords.
     */
    private void addJobHoppingFilter() {
        FilterBean filterBean = FilterConfigManager.getInstance().getJobHoppingFilter();
        if (filterBean == null) return;

        View view = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView title = view.findViewById(R.id.tv_label);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        jobHoppingDisableTips = view.findViewById(R.id.tv_disable_tips);//禁用说明
        title.setText(filterBean.name);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        jobHoppingFilter = new ToggleFilterAdapter(context);
        jobHoppingFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(jobHoppingFilter);
        jobHoppingFilter.setParamName(filterBean.paramName);
        // The maps key on a copy carrying only code, name, paramName and tip, without the sub-item
        // list.
        FilterBean finalBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        beanBySelector.put(jobHoppingFilter, finalBean);
        selectorByBean.put(finalBean, jobHoppingFilter);
        vipContainer.addView(view);
        // Registering this view as listener routes every toggle through onSelectionChanged.
        jobHoppingFilter.setSelectionListener(this);
        // This overwrites the param name set above; onSelectionChanged matches the string
        // "frequency" to show the job-hopping tip.
        jobHoppingFilter.setParamName("frequency");
    }

    /**
     * Same row layout and mapping as the job-hopping row, but it keeps the config's own param name
     * and has no disable-tip view.
     */
    private void addWorkHoppingFilter() {
        FilterBean filterBean = FilterConfigManager.getInstance().getWorkHoppingFilter();
        if (filterBean == null) return;

        View view = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView title = view.findViewById(R.id.tv_label);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        title.setText(filterBean.name);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        workHoppingFilter = new ToggleFilterAdapter(context);
        workHoppingFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(workHoppingFilter);
        workHoppingFilter.setParamName(filterBean.paramName);
        FilterBean finalBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        beanBySelector.put(workHoppingFilter, finalBean);
        selectorByBean.put(finalBean, workHoppingFilter);
        vipContainer.addView(view);
        workHoppingFilter.setSelectionListener(this);
    }

    /**
     * Same pattern as the job-hopping row; its tip view is the one the handler hides for message
     * type 2.
     */
    private void addBigCompanyFilter() {
        FilterBean filterBean = FilterConfigManager.getInstance().getBigCompanyFilter();
        if (filterBean == null) return;

        View view = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView title = view.findViewById(R.id.tv_label);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        bigCompanyDisableTips = view.findViewById(R.id.tv_disable_tips);//禁用说明
        title.setText(filterBean.name);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        bigCompanyFilter = new ToggleFilterAdapter(context);
        bigCompanyFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(bigCompanyFilter);
        bigCompanyFilter.setParamName(filterBean.paramName);
        FilterBean finalBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        beanBySelector.put(bigCompanyFilter, finalBean);
        selectorByBean.put(finalBean, bigCompanyFilter);
        vipContainer.addView(view);
        bigCompanyFilter.setSelectionListener(this);
        // Overwrites the configured param name; onSelectionChanged matches "bigCompany" to show
        // the big-company tip.
        bigCompanyFilter.setParamName("bigCompany");
    }

    /**
     * Uses a multi-select adapter instead of a toggle, and passes the param name through setTitle
     * rather than setParamName.
     */
    private void addCompanyTypeFilter() {
        FilterBean filterBean = FilterConfigManager.getInstance().getCompanyTypeFilter();
        if (filterBean == null) return;

        View view = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView title = view.findViewById(R.id.tv_label);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        title.setText(filterBean.name);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        companyTypeFilter = new MultiSelectFilterRuleVipHunterAdapter(context);
        companyTypeFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(companyTypeFilter);
        companyTypeFilter.setTitle(filterBean.paramName);
        FilterBean finalBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        beanBySelector.put(companyTypeFilter, finalBean);
        selectorByBean.put(finalBean, companyTypeFilter);
        vipContainer.addView(view);
        companyTypeFilter.setSelectionListener(this);
    }
    private RangeSeekBarView3 degreeSeekBar;
    private MTextView degreeTitle;
    private MultiSelectFilterRuleNewHunterAdapter schoolFilter;
    private MTextView schoolTitle;
    private MTextView schoolDisableTips;
    /**
     * Degree and school share one inflated layout because the school list is enabled or disabled
     * by the degree range; see updateSchoolState.
     */
    private void addSchoolFilter() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_famous_school_selection, container, false);
        degreeTitle = view.findViewById(R.id.tv_degree);
        degreeSeekBar = view.findViewById(R.id.range_degree);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        schoolTitle = view.findViewById(R.id.tv_school_require);
        schoolDisableTips = view.findViewById(R.id.tv_disable_tips);
        schoolFilter = new MultiSelectFilterRuleNewHunterAdapter(context);
        // Each drag of the degree bar recounts criteria, retitles the degree row and re-evaluates
        // the school row.
        degreeSeekBar.setOnSeekbarChangeCallBack((LevelBean minValue, LevelBean maxValue) -> {
            onDegreeRangeChanged(minValue, maxValue);
        });
        // The degree bar drops the entry with code 201 and any entry named "不限", so only concrete
        // degrees remain. A null or empty list leaves degreeLevels empty.
        List<LevelBean> degrees = DataVersionManager.getInstance().getDegreeList();
        degreeLevels = new ArrayList<>();
        if (LList.getCount(degrees) > 0) {
            for (LevelBean item : degrees) {
                if (item.code != 201 && !"不限".equals(item.name)) {
                    degreeLevels.add(item);
                }
            }
        }
        degreeSeekBar.setData(degreeLevels);
        // Code 5 and param name "school" are the values setSelectedItems matches when it restores
        // school selections.
        FilterBean filterBean = new FilterBean(5, context.getString(R.string.string_filter_condition_school), "school");
        filterBean.subFilterConfigModel.addAll(DataVersionManager.getInstance().getSchoolFilterList());
        schoolFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(schoolFilter);
        schoolFilter.setSelectionListener(this);
        container.addView(view);
        // The mapping key is a fresh bean built without the sub-item list, matching how the other
        // sections register.
        FilterBean finalBean = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        beanBySelector.put(schoolFilter, finalBean);
        selectorByBean.put(finalBean, schoolFilter);
    }

    /**
     * The count is pushed before the school state is updated, so a school selection cleared by
     * updateSchoolState is not reflected in this count.
     */
    private void onDegreeRangeChanged(LevelBean minValue, LevelBean maxValue) {
        notifyCountChanged();
        updateDegreeTitle(minValue, maxValue);
        updateSchoolState(minValue, maxValue);
    }

    /**
     * Does nothing until both ends and the school views exist. When
     * AgeRangeUtils.areSelectableCodes accepts the two degree codes, the school list is emptied
     * and disabled and its tip is shown; otherwise the list is re-enabled and the tip is hidden.
     */
    private void updateSchoolState(LevelBean minValue, LevelBean maxValue) {
        if (minValue == null || maxValue == null || schoolDisableTips == null || schoolFilter == null) {
            return;
        }
        if (AgeRangeUtils.areSelectableCodes(minValue.code, maxValue.code)) {
            schoolDisableTips.setVisibility(View.VISIBLE);
            // Clearing before disabling ensures no school stays selected while the list is locked,
            // so none reaches confirmSelection.
            schoolFilter.clearSelection();
            schoolFilter.setItemsEnabled(false);
        }else {
            schoolDisableTips.setVisibility(View.GONE);
            schoolFilter.setItemsEnabled(true);
        }
    }

    /**
     * The suffix is "（不限）" whenever the bar reports no selection, even if both values are present.
     * Otherwise equal names give one name, for example "（X）", and different names give "（X-Y）"
     * with fullwidth parentheses.
     */
    private void updateDegreeTitle(LevelBean minValue, LevelBean maxValue) {
        if (minValue != null && maxValue != null && degreeSeekBar.isSelected()) {
            String min = minValue.name;
            String max = maxValue.name;
            if (min != null && min.equals(max)) {
                degreeTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_degree), "（" + min + "）"));
            } else {
                degreeTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_degree), "（" + min + "-" + max + "）"));
            }
        }else {
            degreeTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_degree), "（不限）"));
        }
    }

    /**
     * With 0 selected the suffix is "（不限）"; with 1 or 2 the names are joined with a fullwidth
     * comma, for example "（A，B）"; with 3 it reads "（已选3项）".
     */
    private void setSchoolTitle(int count) {
        if (count == 0) {
            schoolTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_school), "（不限）"));
        } else if (count <= 2) {
            // Callers pass the size of this same list, so the loop covers exactly count names.
            ArrayList<FilterBean> selectedItems = schoolFilter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedItems.size(); i++) {
                FilterBean filterBean = selectedItems.get(i);
                sb.append(filterBean.name);
                if (i < selectedItems.size() - 1) {
                    sb.append("，");
                }
            }
            schoolTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_school), "（" + sb.toString() + "）"));
        } else {
            schoolTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_school), "（已选" + count +"项）"));
        }
    }

    //初始化回显数据
    @Override
    public void setSelectedItems(ArrayList<FilterBean> selectedItems) {
        // The base class handles the adapter-based selections first. Each range then defaults to
        // the first and last entries of its level list, which is the full span. The level lists
        // are built in setData, so calling this earlier would throw on size().
        super.setSelectedItems(selectedItems);
        ArrayList<FilterBean> schoolList = new ArrayList<>();
        LevelBean selectedWorkYearMin = LList.getElement(workYearLevels, 0);
        LevelBean selectedWorkYearMax = LList.getElement(workYearLevels, workYearLevels.size() - 1);
        LevelBean selectedSalaryMin = LList.getElement(salaryLevels, 0);
        LevelBean selectedSalaryMax = LList.getElement(salaryLevels, salaryLevels.size() - 1);
        LevelBean selectedAgeMin = LList.getElement(ageLevels, 0);
        LevelBean selectedAgeMax = LList.getElement(ageLevels, ageLevels.size() - 1);
        LevelBean selectedDegreeMin = LList.getElement(degreeLevels, 0);
        LevelBean selectedDegreeMax = LList.getElement(degreeLevels, degreeLevels.size() - 1);
        // A null or empty input keeps every default, so all bars are placed at their full spans.
        if (LList.getCount(selectedItems) > 0) {
            for (FilterBean selectedItem : selectedItems) {
                // Code 1 restores work years. For example, sub-items (3,"3年") and (5,"5年") become
                // LevelBeans that put the bar at 3年 to 5年.
                if (selectedItem.code == 1L) {
                    // Only beans with exactly two sub-items are used; beans that confirmSelection
                    // wrote with a null end are skipped and keep their defaults.
                    if (LList.getCount(selectedItem.subFilterConfigModel) != 2) continue;
                    FilterBean minItem = selectedItem.subFilterConfigModel.get(0);
                    FilterBean maxItem = selectedItem.subFilterConfigModel.get(1);
                    if (minItem == null || maxItem == null) continue;
                    selectedWorkYearMin = new LevelBean(minItem.code, minItem.name);
                    selectedWorkYearMax = new LevelBean(maxItem.code, maxItem.name);
                } else if (selectedItem.code == 2L) {
                    if (LList.getCount(selectedItem.subFilterConfigModel) != 2) continue;
                    FilterBean minItem = selectedItem.subFilterConfigModel.get(0);
                    FilterBean maxItem = selectedItem.subFilterConfigModel.get(1);
                    if (minItem == null || maxItem == null) continue;
                    selectedSalaryMin = new LevelBean(minItem.code, minItem.name);
                    selectedSalaryMax = new LevelBean(maxItem.code, maxItem.name);
                } else if (selectedItem.code == 3L) {
                    if (LList.getCount(selectedItem.subFilterConfigModel) != 2) continue;
                    FilterBean minItem = selectedItem.subFilterConfigModel.get(0);
                    FilterBean maxItem = selectedItem.subFilterConfigModel.get(1);
                    if (minItem == null || maxItem == null) continue;
                    selectedAgeMin = new LevelBean(minItem.code, minItem.name);
                    selectedAgeMax = new LevelBean(maxItem.code, maxItem.name);
                } else if (selectedItem.code == 4L) {
                    if (LList.getCount(selectedItem.subFilterConfigModel) != 2) continue;
                    FilterBean minItem = selectedItem.subFilterConfigModel.get(0);
                    FilterBean maxItem = selectedItem.subFilterConfigModel.get(1);
                    if (minItem == null || maxItem == null) continue;
                    selectedDegreeMin = new LevelBean(minItem.code, minItem.name);
                    selectedDegreeMax = new LevelBean(maxItem.code, maxItem.name);
                } else if (selectedItem.code == 5L) {
                    if (LList.getCount(selectedItem.subFilterConfigModel) <= 0) continue;
                    schoolList.addAll(selectedItem.subFilterConfigModel);
                }
            }
        }
        // The dependent enable states are derived from the restored values first, and the bars are
        // positioned afterwards.
        updateSchoolState(selectedDegreeMin, selectedDegreeMax);
        updateSalaryDisableTips(selectedWorkYearMin, selectedWorkYearMax);
        updateStatusDisableTips(selectedWorkYearMin, selectedWorkYearMax);
        workYearSeekBar.setSelection(selectedWorkYearMin, selectedWorkYearMax);
        salarySeekBar.setSelection(selectedSalaryMin, selectedSalaryMax);
        ageSeekBar.setSelection(selectedAgeMin, selectedAgeMax);
        degreeSeekBar.setSelection(selectedDegreeMin, selectedDegreeMax);
        // Titles are set explicitly from the restored values rather than relying on any callback
        // from setSelection.
        updateWorkYearTitle(selectedWorkYearMin, selectedWorkYearMax);
        updateSalaryTitle(selectedSalaryMin, selectedSalaryMax);
        updateAgeTitle(selectedAgeMin, selectedAgeMax);
        updateDegreeTitle(selectedDegreeMin, selectedDegreeMax);
        // Counts the adapter's actual selection, after any clearing done by updateSchoolState
        // above.
        setSchoolTitle(LList.getCount(schoolFilter.getSelectedItems()));
        if (statusFilter != null) {
            setStatusTitle(LList.getCount(statusFilter.getSelectedItems()));
        }
        // The listener receives one final count after everything has been restored.
        notifyCountChanged();
    }

    @Override
    protected void clearSelections() {
        // The base class clears the adapter selections, then each bar is reset. The titles are
        // rebuilt from the bars' own start and end positions after the reset.
        super.clearSelections();
        workYearSeekBar.reset();
        salarySeekBar.reset();
        ageSeekBar.reset();
        degreeSeekBar.reset();
        notifyCountChanged();
        updateWorkYearTitle(workYearSeekBar.getStartSelection(), workYearSeekBar.getEndSelection());
        updateSalaryTitle(salarySeekBar.getStartSelection(), salarySeekBar.getEndSelection());
        updateAgeTitle(ageSeekBar.getStartSelection(), ageSeekBar.getEndSelection());
        updateDegreeTitle(degreeSeekBar.getStartSelection(), degreeSeekBar.getEndSelection());
    }

    //确认按钮
    @Override
    protected void confirmSelection() {
        // Without a listener nothing is built. Each range is emitted only when its bar reports a
        // selection, as a bean with codes 1 to 4 and param names workYear, workSalary, workAge and
        // degree, holding the min end and then the max end as sub-items.
        if (this.confirmListener == null) return;
        //把所有选项都添加进去传给下一层
        ArrayList<FilterBean> selections = new ArrayList<>();
        if (workYearSeekBar.isSelected()) {
            FilterBean selectBean = new FilterBean(1, context.getString(R.string.string_filter_condition_work_year), "workYear");
            LevelBean minValue = workYearSeekBar.getStartSelection();
            LevelBean maxValue = workYearSeekBar.getEndSelection();
            // A null end is simply left out, so such a bean can have fewer than two sub-items, and
            // setSelectedItems will not restore it.
            if (minValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(minValue.code, minValue.name));
            }
            if (maxValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(maxValue.code, maxValue.name));
            }
            selections.add(selectBean);
        }
        if (salarySeekBar.isSelected()) {
            FilterBean selectBean = new FilterBean(2, context.getString(R.string.string_filter_condition_salary), "workSalary");
            LevelBean minValue = salarySeekBar.getStartSelection();
            LevelBean maxValue = salarySeekBar.getEndSelection();
            if (minValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(minValue.code, minValue.name));
            }
            if (maxValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(maxValue.code, maxValue.name));
            }
            selections.add(selectBean);
        }
        if (ageSeekBar.isSelected()) {
            FilterBean selectBean = new FilterBean(3, context.getString(R.string.string_filter_condition_age), "workAge");
            LevelBean minValue = ageSeekBar.getStartSelection();
            LevelBean maxValue = ageSeekBar.getEndSelection();
            if (minValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(minValue.code, minValue.name));
            }
            if (maxValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(maxValue.code, maxValue.name));
            }
            selections.add(selectBean);
        }
        if (degreeSeekBar.isSelected()) {
            FilterBean selectBean = new FilterBean(4, context.getString(R.string.string_filter_condition_degree), "degree");
            LevelBean minValue = degreeSeekBar.getStartSelection();
            LevelBean maxValue = degreeSeekBar.getEndSelection();
            if (minValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(minValue.code, minValue.name));
            }
            if (maxValue != null) {
                selectBean.subFilterConfigModel.add(new FilterBean(maxValue.code, maxValue.name));
            }
            selections.add(selectBean);
        }
        // Range beans come first; the adapter selections collected by the base class are appended
        // after them.
        selections.addAll(collectSelectedItems());
        this.confirmListener.onConfirm(selections);
    }

    private MTextView workYearTitle;
    private RangeSeekBarView3 workYearSeekBar;
    private List<LevelBean> workYearLevels;
    private MTextView salaryDisableTips;
    //薪资
    private MTextView salaryTitle;
    private RangeSeekBarView3 salarySeekBar;
    private List<LevelBean> salaryLevels;

    /**
     * The twelve codes 0 to 11 become levels whose code equals the number of years. Code 0 is
     * named "应届生", code 11 is "10年+", and every other code is "N年", so code 4 becomes "4年".
     */
    private void initWorkYearView(View view) {
        //工作经验
        Integer[] workYearCodes = new Integer[]{ 0, 1, 2, 3, 4, 5, 6 ,7, 8, 9, 10, 11};
        workYearTitle = view.findViewById(R.id.tv_work_year);
        workYearSeekBar = view.findViewById(R.id.range_work_year);
        workYearSeekBar.setOnSeekbarChangeCallBack((LevelBean minValue, LevelBean maxValue) -> {
            onWorkYearRangeChanged(minValue, maxValue);
        });
        workYearLevels = new ArrayList<>();
        for (Integer item : workYearCodes) {
            LevelBean entity = new LevelBean();
            entity.code = item;
            if (item == -2) {
                entity.name = "在校生";
            }else if (item == 0) {
                entity.name = "应届生";
            }else if (item == 11) {
                entity.name = "10年+";
            }else {
                entity.name = item + "年";
            }
            workYearLevels.add(entity);
        }
        workYearSeekBar.setData(workYearLevels);
    }
    /**
     * The title is updated first, then the count, then the salary and status sections that depend
     * on the work-year range.
     */
    private void onWorkYearRangeChanged(LevelBean minValue, LevelBean maxValue) {
        updateWorkYearTitle(minValue, maxValue);
        notifyCountChanged();
        updateSalaryDisableTips(minValue, maxValue);
        updateStatusDisableTips(minValue, maxValue);
    }

    /**
     * Returns while the ends or the salary bar are missing. When AgeRangeUtils.isBothUnlimited
     * accepts the work-year codes (narrowed from long to int), the salary bar is reset, locked and
     * its tip shown; otherwise the tip is hidden and the bar is unlocked.
     */
    private void updateSalaryDisableTips(LevelBean minValue, LevelBean maxValue) {
        if (minValue == null || maxValue == null || salarySeekBar == null) {
            return;
        }
        boolean condition1 = AgeRangeUtils.isBothUnlimited((int)minValue.code, (int)maxValue.code);
        if (condition1) {
            salaryDisableTips.setVisibility(View.VISIBLE);
            salarySeekBar.reset();
            salarySeekBar.setEnable(false);
        }else {
            salaryDisableTips.setVisibility(View.GONE);
            salarySeekBar.setEnable(true);
            // Forces a redraw so the bar repaints in its enabled look.
            salarySeekBar.invalidate();
        }
    }

    /**
     * Salary levels come from AdvanceSearchSalaryWheelView's shared getSalaryLevels, and the bar's
     * codes are the values later shown with a K suffix.
     */
    private void initSalaryView(View view) {
        salaryDisableTips = view.findViewById(R.id.tv_work_salary_disable_tips);
        salaryTitle = view.findViewById(R.id.tv_work_salary);
        salarySeekBar = view.findViewById(R.id.range_work_salary);
        salarySeekBar.setOnSeekbarChangeCallBack((LevelBean minValue, LevelBean maxValue) -> {
            onSalaryRangeChanged(minValue, maxValue);
        });
        salaryLevels = AdvanceSearchSalaryWheelView.getSalaryLevels();
        salarySeekBar.setData(salaryLevels);
    }
    private void onSalaryRangeChanged(LevelBean minValue, LevelBean maxValue) {
        updateSalaryTitle(minValue, maxValue);
        notifyCountChanged();
    }

    //年龄
    private List<LevelBean> ageLevels;
    private MTextView ageTitle;
    private RangeSeekBarView3 ageSeekBar;
    /**
     * Age levels come from AdvanceSearchAgeWheelView.getAgeLevels; their codes are what
     * updateAgeTitle formats.
     */
    private void initAgeView(View view) {
        ageTitle = view.findViewById(R.id.tv_age);
        ageSeekBar = view.findViewById(R.id.range_age);
        ageSeekBar.setOnSeekbarChangeCallBack((LevelBean minValue, LevelBean maxValue) -> {
            onAgeRangeChanged(minValue, maxValue);
        });
        ageLevels = AdvanceSearchAgeWheelView.getAgeLevels();
        ageSeekBar.setData(ageLevels);
    }
    private void onAgeRangeChanged(LevelBean minValue, LevelBean maxValue) {
        updateAgeTitle(minValue, maxValue);
        notifyCountChanged();
    }

    /**
     * Works like updateDegreeTitle: equal names give "（N）", a range gives "（min-max）", and no
     * selection on the bar gives "（不限）".
     */
    private void updateWorkYearTitle(LevelBean minValue, LevelBean maxValue) {
        if (minValue != null && maxValue != null && workYearSeekBar.isSelected()) {
            String min = minValue.name;
            String max = maxValue.name;
            if (min != null && min.equals(max)) {
                workYearTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_work_year),"（" + minValue.name + "）"));
            } else {
                workYearTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_work_year),"（" + min + "-" + maxValue.name + "）"));
            }
        } else {
            workYearTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_work_year),"（不限）"));
        }
    }

    /**
     * Builds the text from the codes, not the names. For example, codes 10 and 20 give
     * "（10K-20K）", while equal codes 15 give "（15K）".
     */
    private void updateSalaryTitle(LevelBean minValue, LevelBean maxValue) {
        if (minValue != null && maxValue != null && salarySeekBar.isSelected()) {
            long min = minValue.code;
            long max = maxValue.code;
            if (min == max) {
                salaryTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_salary) ,"（" + min + "K" + "）"));
            } else {
                salaryTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_salary), "（" +  min + "K-" + max + "K" + "）"));
            }
        } else {
            salaryTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_salary),"（不限）"));
        }
    }

    /**
     * The codes are narrowed to int and the range text is produced entirely by
     * AgeRangeUtils.formatSimpleAgeRange.
     */
    private void updateAgeTitle(LevelBean minValue, LevelBean maxValue) {
        if (minValue != null && maxValue != null && ageSeekBar.isSelected()) {
            int min = (int) minValue.code;
            int max = (int) maxValue.code;
            String ageText = "（" + AgeRangeUtils.formatSimpleAgeRange(min, max) + "）";
            ageTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_age),ageText));
        } else {
            ageTitle.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_age), "（不限）"));
        }
    }

    /**
     * Each range bar that reports a selection adds one to the base class count. For example, with
     * work year and age set and a base count of 2, the listener receives 4.
     */
    @Override
    public void notifyCountChanged() {
        int count = 0;
        count += workYearSeekBar.isSelected() ? 1 : 0;
        count += salarySeekBar.isSelected() ? 1 : 0;
        count += ageSeekBar.isSelected() ? 1 : 0;
        count += degreeSeekBar.isSelected() ? 1 : 0;
        if (this.confirmListener != null) {
            this.confirmListener.onCountChanged(super.getCount() + count);
        }
    }

    private ArrayList<LevelBean> degreeLevels;

    //状态
    private MultiSelectFilterRuleNewHunterAdapter statusFilter;
    private MTextView statusDisableTips;
    private TextView statusTitleView;
    /**
     * Returns early when the config has no status entry, leaving statusFilter and
     * statusDisableTips null; every later use checks for that. It registers under code 6, and the
     * title view starts with the plain status label.
     */
    private void addStatusFilter(Context context) {
        FilterBean filterBean = FilterConfigManager.getInstance().getStatusFilter();
        if (filterBean == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new2, container, false);
        statusDisableTips = view.findViewById(R.id.tv_position_status_disable_tips);
        ExpandableKeywordsView keywordsView = view.findViewById(R.id.kv_keywords);
        statusTitleView = view.findViewById(R.id.tv_condition_title);
        statusTitleView.setText(context.getString(R.string.string_filter_condition_status));
        statusFilter = new MultiSelectFilterRuleNewHunterAdapter(context);
        statusFilter.setItems(filterBean.subFilterConfigModel);
        keywordsView.setAdapter(statusFilter);
        container.addView(view);
        FilterBean finalBean = new FilterBean(6, filterBean.name, filterBean.paramName);
        beanBySelector.put(statusFilter, finalBean);
        selectorByBean.put(finalBean, statusFilter);
        statusFilter.setSelectionListener(this);
    }
    //更新状态是否可点
    private void updateStatusDisableTips(LevelBean minValue, LevelBean maxValue) {
        if (minValue == null || maxValue == null || statusDisableTips == null || statusFilter == null) {
            return;
        }
        boolean isYingJie = AgeRangeUtils.isUnlimitedOrNone((int) minValue.code, (int) maxValue.code);
        if (isYingJie) {
            statusDisableTips.setVisibility(View.VISIBLE);
            statusFilter.setItemsEnabled(false);
            statusFilter.clearSelection();
        }else {
            statusDisableTips.setVisibility(View.GONE);
            statusFilter.setItemsEnabled(true);
        }
    }
    /**
     * An empty or null suffix leaves content equal to text, so the two suffix spans cover an empty
     * range.
     */
    private SpannableStringBuilder buildTitleSpan(String text, String suffixString) {
        String content;
        if (!TextUtils.isEmpty(suffixString)) {
            content = text + suffixString;
        } else {
            content = text;
        }
        // The label is bold, and the suffix is drawn at 0.72 size in grey #666666. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. For a 2-character label with suffix "（不限）", bold
        // covers 0 to 2 and the other two spans cover 2 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //相对大小 尺寸
        builder.setSpan(new RelativeSizeSpan(0.72f), text.length(), content.length(), 17);
        //前景色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), text.length(), content.length(), 17);
        //风格
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 17);
        return builder;
    }

    /**
     * The typeface is reset to normal so that only the bold span makes the label bold. A count of
     * 0 shows "（全部）", 1 shows that item's name, and 2 or more shows "（已选N项）".
     */
    private void setStatusTitle(int count) {
        statusTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (count == 0) {
            statusTitleView.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_status), "（全部）"));
        } else if (count < 2) {
            ArrayList<FilterBean> selectedItems = statusFilter.getSelectedItems();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedItems.size(); i++) {
                FilterBean filterBean = selectedItems.get(i);
                sb.append(filterBean.name);
                if (i < selectedItems.size() - 1) {
                    sb.append("，");
                }
            }
            statusTitleView.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_status),"（" + sb.toString() + "）"));
        } else {
            statusTitleView.setText(buildTitleSpan(context.getString(R.string.string_filter_condition_status),"（已选" + count +"项）"));
        }
    }

    @Override
    protected void populateFilters(Context context) {
        ;
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        return null;
    }

    @Override
    public void onSelectionChanged(FilterSelectable selector, int selectedCount) {
        super.onSelectionChanged(selector, selectedCount);
        setSchoolTitle(LList.getCount(schoolFilter.getSelectedItems()));
        updateSalaryTitle(salarySeekBar.getStartSelection(), salarySeekBar.getEndSelection());
        if (statusFilter != null) {
            setStatusTitle(LList.getCount(statusFilter.getSelectedItems()));
        }
        // Selectors without a param name, such as the school adapter, stop here after the titles
        // are refreshed.
        if (selector == null || selector.getParamName() == null) return;
        if (selector.getParamName().equals("frequency")) {//频繁跳槽
            showOnlineResumeTip(selector.getSelectedItems());
        }else if (selector.getParamName().equals("bigCompany")) {//大厂人群
            showBigCompanyTip(selector.getSelectedItems());
        }
    }

    /**
     * Expanding rotates the arrow from 180 to 0 degrees and collapsing rotates it from 0 to 180,
     * each over 1000 ms with a bounce. It must be called after expanded is updated.
     */
    private void animateArrow() {
        if (expanded) {
            arrowAnimator = ObjectAnimator.ofFloat( arrowView,  "rotation" , new float[]{180f, 0f}).setDuration(1000);
        } else {
            arrowAnimator = ObjectAnimator.ofFloat( arrowView,  "rotation" , new float[]{0f, 180f}).setDuration(1000);
        }
        arrowAnimator.setInterpolator(new BounceInterpolator());
        arrowAnimator.start();
    }

    /**
     * Removing pending messages of the same type first restarts the 2-second countdown on every
     * new selection. Type 1 targets the job-hopping tip and type 2 the big-company tip.
     */
    public void hideTipDelayed(int type) {
        disableTipsHandler.removeMessages(type);
        //2s后隐藏
        disableTipsHandler.sendEmptyMessageDelayed(type, 2 * 1000);
    }

    /**
     * Only the first selected item's code is checked; codes 1201 and 1202 each set their own tip
     * text, and any other code leaves the tip unchanged.
     */
    private void showOnlineResumeTip(ArrayList<FilterBean> selector) {
        if (LList.isEmpty(selector)) {
            return;
        }
        if (selector.get(0).code == 1201) {
            jobHoppingDisableTips.setVisibility(VISIBLE);
            jobHoppingDisableTips.setText("在线简历中工作经历，5年少于3份");
            hideTipDelayed(1);
        }else if (selector.get(0).code == 1202) {
            jobHoppingDisableTips.setVisibility(VISIBLE);
            jobHoppingDisableTips.setText("在线简历中工作经历平均在职时间大于1年");
            hideTipDelayed(1);
        }
    }

    /**
     * Only the first selected item is checked; code 1401 shows the big-company tip and schedules
     * it to hide after 2 seconds.
     */
    private void showBigCompanyTip(ArrayList<FilterBean> selector) {
        if (LList.isEmpty(selector)) {
            return;
        }
        if (selector.get(0).code == 1401) {
            bigCompanyDisableTips.setVisibility(VISIBLE);
            bigCompanyDisableTips.setText("名企根据平台内用户，对企业的搜索/关注等行为定义");
            hideTipDelayed(2);
        }
    }
}
