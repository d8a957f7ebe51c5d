/*
 * Builds a hunter-side filter panel inside the base filter view's container, with rows for salary,
 * experience, age, degree, school, job-seeking intention and an optional collapsible block of VIP
 * rows. Each row's adapter is registered in beanBySelector and selectorByBean so the inherited
 * logic can restore and collect selections. setFilters decides which rows are built and then
 * restores the passed selections. Selection changes come back through onSelectionChanged, which
 * forwards them to vipFilterView and then sends them, by parameter name, to the methods that
 * update tips and intention state. Shown tips are hidden two seconds later by hideHandler. The age
 * range lives outside the adapter maps: the seek bar writes into ageFilterBean,
 * collectSelectedItems appends that bean, and ageFilterVisible adds one to getCount.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.FilterSelectable;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterRuleNewHunterAdapter;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterRuleVipHunterAdapter;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterRuleNewHunterAdapter;
import com.mitera.bradelia.module.main.views.filter.ToggleFilterAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RangeSeekBarView3;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterDemandFilterView extends BaseFilterRuleNewView {
    /**
     * Holds the chosen age range outside the adapter maps. Its subFilterConfigModel is either
     * empty or exactly [min, max], and collectSelectedItems appends this bean even when the list
     * is empty.
     */
    private FilterBean ageFilterBean = new FilterBean();
    private RangeSeekBarView3 ageSeekBar;

    private LinearLayout vipContainer;
    private ImageView arrowView;
    /**
     * Flipped by each arrow click; updateArrow reads it to pick the rotation direction, so it must
     * be updated before updateArrow runs.
     */
    private boolean vipExpanded = true;
    private ToggleFilterAdapter frequencyAdapter, jobHoppingAdapter, bigCompanyAdapter;
    private MultiSelectFilterRuleVipHunterAdapter vipLevelAdapter;

    /**
     * Replaced with a new animator every time updateArrow runs.
     */
    private ObjectAnimator arrowAnimator = new ObjectAnimator();
    private ArrayList<FilterBean> pendingFilters = new ArrayList<>();
    private MTextView experienceTipsView, bigCompanyTipsView;

    /**
     * True when the age range is narrower than 16 to 65, or when a saved range was restored; adds
     * one to getCount.
     */
    private boolean ageFilterVisible;
    private MultiSelectFilterRuleNewHunterAdapter intentionAdapter;
    private MultiSelectFilterRuleNewHunterAdapter experienceAdapter;
    private TextView intentionTipsView, schoolTipsView;
    /**
     * Size of the school selection at the previous change, used to tell an added item from a
     * removed one.
     */
    private int previousSchoolCount = 0;
    //vip分类渲染
    private BossVIPFilterView vipFilterView;
    /**
     * Message codes 0, 1 and 2 hide the school, frequency and big-company tip views.
     * scheduleTipHide posts these same codes, so each tip has its own pending hide message.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                schoolTipsView.setVisibility(GONE);
            } else if (msg.what == 1) {
                experienceTipsView.setVisibility(GONE);
            } else if (msg.what == 2) {
                bigCompanyTipsView.setVisibility(GONE);
            }
        }
    };

    public HunterDemandFilterView(Context context) {
        this(context, null);
    }

    public HunterDemandFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so all setup goes through the base constructor.
     */
    public HunterDemandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
    }

    /**
     * Rows are appended to the container in call order, and that order is their order on screen.
     * With addVipFilters true only the degree row is built. With addChat true the intention row is
     * skipped, so intentionAdapter stays null and updateIntentionState returns at once.
     * setSelectedItems runs last, so every adapter built above already exists when the saved
     * selections are applied.
     */
    public void setFilters(ArrayList<FilterBean> filters, boolean addVipFilters, boolean addChat, boolean addVipType) {
        if (addVipFilters) {
            addDegreeFilter(context);
        } else {
            if (addVipType) {
                addVipContainer(context);
            }
            addSalaryFilter(context);
            addExperienceFilter(context);
            // The saved age filter is looked up before the seek bar is built, so the bar can start
            // at the saved range.
            FilterBean ageFilter = findAgeFilter(filters);
            addAgeFilter(ageFilter);
            addDegreeFilter(context);
            addSchoolFilter(context);
            if (!addChat) {
                addIntentionFilter(context);
            }
        }
        setSelectedItems(filters);
    }

    /**
     * Returns the first bean whose paramName is "age". Returns null for a null or empty list, or
     * when no bean matches.
     */
    private FilterBean findAgeFilter(ArrayList<FilterBean> filters) {
        if (!LList.isEmpty(filters)) {
            for (FilterBean filterBean : filters) {
                if (filterBean.paramName.equals("age")) {
                    return filterBean;
                }
            }
        }

        return null;
    }

    @Override
    protected int getCount() {
        // For example, two rows with selections and a narrowed age range give a count of 3.
        return super.getCount() + (ageFilterVisible ? 1 : 0);
    }

    @Override
    public void setSelectedItems(ArrayList<FilterBean> beans) {
        super.setSelectedItems(beans);
        if (vipFilterView != null) {
            vipFilterView.setSelectedItems(beans);
        }
    }

    @Override
    public void onSelectionChanged(FilterSelectable selector, int position) {
        // The base class handles the change first. vipFilterView is then told about every change,
        // including one with a null selector, before the null check below.
        super.onSelectionChanged(selector, position);

        if (vipFilterView != null) {
            vipFilterView.onFilterChanged(selector, position);
        }
        if (selector == null || selector.getParamName() == null) return;

        // Dispatch is by parameter name. "frequency" and "bigCompany" are the literal names set on
        // the toggle adapters in addFrequencyFilter and addBigCompanyFilter. Frequency changes
        // drive experienceTipsView, because that view belongs to the frequency row.
        if (selector.getParamName().equals("experience")) {
            updateIntentionState((List<FilterBean>) selector.getSelectedItems());
        } else if (selector.getParamName().equals("school")) {
            updateSchoolTips(selector.getSelectedItems());
        } else if (selector.getParamName().equals("frequency")) {
            updateExperienceTips(selector.getSelectedItems());
        } else if (selector.getParamName().equals("bigCompany")) {
            updateBigCompanyTips(selector.getSelectedItems());
        }
    }

    /**
     * Looks only at the newest (last) item, and only when the list has grown or kept its size. For
     * example, with 211 (1103) already selected, adding 1102 grows the list from 1 to 2, so the
     * first-batch tip shows and hides two seconds later.
     */
    private void updateSchoolTips(ArrayList<FilterBean> selectedItems) {
        if (LList.isEmpty(selectedItems)) {
            previousSchoolCount = 0;
            return;
        }
        // A shrinking list only records its new size, so deselecting never shows a tip. For
        // example, going from 3 to 2 items shows nothing and stores 2. An empty list resets the
        // stored count to zero and returns early.
        if (selectedItems.size() < previousSchoolCount) {
            previousSchoolCount = selectedItems.size();
            return;
        }
        //只有在新数据比旧数据多的时候才显示
        if (selectedItems.get(selectedItems.size() - 1).code == 1102l) {
            schoolTipsView.setVisibility(VISIBLE);
            schoolTipsView.setText("首批双一流建设高校共计137所");
            // Restarts the two-second hide timer for message code 0.
            scheduleTipHide(0);
        } else if (selectedItems.get(selectedItems.size() - 1).code == 1105l) {
            schoolTipsView.setVisibility(VISIBLE);
            schoolTipsView.setText("有海外或港澳台地区教育经历");
            scheduleTipHide(0);
        }
        previousSchoolCount = selectedItems.size();
    }

    /**
     * Looks only at the first selected item. Codes 1201 and 1202 each show their own text. An
     * empty list returns early without hiding a tip that is already showing.
     */
    private void updateExperienceTips(ArrayList<FilterBean> selectedItems) {
        if (LList.isEmpty(selectedItems)) return;
        if (selectedItems.get(0).code == 1201l) {
            experienceTipsView.setVisibility(VISIBLE);
            experienceTipsView.setText("在线简历中工作经历，5年少于3份");
            scheduleTipHide(1);
        } else if (selectedItems.get(0).code == 1202l) {
            experienceTipsView.setVisibility(VISIBLE);
            experienceTipsView.setText("在线简历中工作经历平均在职时间大于1年");
            scheduleTipHide(1);
        }
    }

    /**
     * Only code 1401 at index 0 shows the tip. Any other selection leaves the tip view as it is.
     */
    private void updateBigCompanyTips(ArrayList<FilterBean> selectedItems) {
        if (LList.isEmpty(selectedItems)) return;
        if (selectedItems.get(0).code == 1401l) {
            bigCompanyTipsView.setVisibility(VISIBLE);
            bigCompanyTipsView.setText("名企根据平台内用户，对企业的搜索/关注等行为定义");
            scheduleTipHide(2);
        }
    }

    @Override
    protected ArrayList<FilterBean> collectSelectedItems() {
        // The age bean is appended on every call, even with an empty range, so the result always
        // contains an entry named "age".
        ArrayList<FilterBean> beans = super.collectSelectedItems();
        beans.add(ageFilterBean);
        return beans;
    }


    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        return null;
    }

    /**
     * Inflates the VIP block and adds up to four rows into vipContainer. Each row is skipped when
     * its config is null. The block is then appended to the container, and the arrow toggles
     * vipContainer between shown and hidden.
     */
    private void addVipContainer(Context context) {
        View layoutVipView = LayoutInflater.from(context).inflate(R.layout.layout_filter_hunter_vip, container, false);
        vipContainer = layoutVipView.findViewById(R.id.ll_vip_container);
        arrowView = layoutVipView.findViewById(R.id.iv_arrow);
        // vipContainer must be assigned before these calls, because each row adds itself to it.
        addFrequencyFilter();
        addJobHoppingFilter();
        addBigCompanyFilter();//大公司
        addVipLevelFilter();
        container.addView(layoutVipView);
        //设置点击箭头变化的
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipExpanded) {
                    vipContainer.setVisibility(GONE);
                    vipExpanded = false;
                    updateArrow();
                } else {
                    vipContainer.setVisibility(VISIBLE);
                    vipExpanded = true;
                    updateArrow();
                }
            }
        });
    }

    /**
     * Builds a toggle row from the frequency config and binds experienceTipsView to this row's
     * tv_disable_tips. The adapter is keyed in both maps against a new FilterBean built from the
     * config's code, name, paramName and tip.
     */
    private void addFrequencyFilter() {
        FilterBean fb = FilterConfigManager.getInstance().getFrequencyFilter();
        if (fb == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView labelView = contentView.findViewById(R.id.tv_label);
        TextView tipsView = contentView.findViewById(R.id.tv_tips);
        experienceTipsView = contentView.findViewById(R.id.tv_disable_tips);
        labelView.setText(fb.name);
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        frequencyAdapter = new ToggleFilterAdapter(context);
        frequencyAdapter.setData(fb.subFilterConfigModel);
        keywordsView.setAdapter(frequencyAdapter);
        frequencyAdapter.setParamName(fb.paramName);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName, fb.tip);
        beanBySelector.put(frequencyAdapter, fbCache);
        selectorByBean.put(fbCache, frequencyAdapter);
        vipContainer.addView(contentView);
        frequencyAdapter.setOnFilterSelectListener(this);
        // Sets the parameter name to the literal "frequency", which onSelectionChanged compares
        // against. The config's paramName was set on the line above.
        frequencyAdapter.setParamName("frequency");
    }

    /**
     * Same shape as the frequency row, but binds no tip view and keeps the config's parameter
     * name, so onSelectionChanged only reaches a tip branch if that name matches one.
     */
    private void addJobHoppingFilter() {
        FilterBean fb = FilterConfigManager.getInstance().getJobHoppingFilter();
        if (fb == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView labelView = contentView.findViewById(R.id.tv_label);
        TextView tipsView = contentView.findViewById(R.id.tv_tips);
        labelView.setText(fb.name);
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        jobHoppingAdapter = new ToggleFilterAdapter(context);
        jobHoppingAdapter.setData(fb.subFilterConfigModel);
        keywordsView.setAdapter(jobHoppingAdapter);
        jobHoppingAdapter.setParamName(fb.paramName);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName, fb.tip);
        beanBySelector.put(jobHoppingAdapter, fbCache);
        selectorByBean.put(fbCache, jobHoppingAdapter);
        vipContainer.addView(contentView);
        jobHoppingAdapter.setOnFilterSelectListener(this);
    }

    /**
     * Same shape as the frequency row. It binds bigCompanyTipsView, and its parameter name is then
     * set to "bigCompany".
     */
    private void addBigCompanyFilter() {
        FilterBean fb = FilterConfigManager.getInstance().getBigCompanyFilter();
        if (fb == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView labelView = contentView.findViewById(R.id.tv_label);
        TextView tipsView = contentView.findViewById(R.id.tv_tips);
        bigCompanyTipsView = contentView.findViewById(R.id.tv_disable_tips);
        labelView.setText(fb.name);
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        bigCompanyAdapter = new ToggleFilterAdapter(context);
        bigCompanyAdapter.setData(fb.subFilterConfigModel);
        keywordsView.setAdapter(bigCompanyAdapter);
        bigCompanyAdapter.setParamName(fb.paramName);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName, fb.tip);
        beanBySelector.put(bigCompanyAdapter, fbCache);
        selectorByBean.put(fbCache, bigCompanyAdapter);
        vipContainer.addView(contentView);
        bigCompanyAdapter.setOnFilterSelectListener(this);
        bigCompanyAdapter.setParamName("bigCompany");
    }

    /**
     * Uses the multi-select VIP adapter, so items, title and listener go through setItems,
     * setTitle and setSelectionListener rather than the toggle adapter's calls.
     */
    private void addVipLevelFilter() {
        FilterBean fb = FilterConfigManager.getInstance().getVipLevelFilter();
        if (fb == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_layout_filter_item_vip_job_hopping, this, false);
        TextView labelView = contentView.findViewById(R.id.tv_label);
        TextView tipsView = contentView.findViewById(R.id.tv_tips);
        labelView.setText(fb.name);
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        vipLevelAdapter = new MultiSelectFilterRuleVipHunterAdapter(context);
        vipLevelAdapter.setItems(fb.subFilterConfigModel);
        keywordsView.setAdapter(vipLevelAdapter);
        vipLevelAdapter.setTitle(fb.paramName);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName, fb.tip);
        beanBySelector.put(vipLevelAdapter, fbCache);
        selectorByBean.put(fbCache, vipLevelAdapter);
        vipContainer.addView(contentView);
        vipLevelAdapter.setSelectionListener(this);
    }

    /**
     * Single-select salary row. The title is set to a normal typeface, so only the span from
     * buildTitle makes the main part bold. The cached bean copies code, name and paramName, with
     * no tip.
     */
    private void addSalaryFilter(Context context) {
        FilterBean fb = FilterConfigManager.getInstance().getSalaryFilter();
        if (fb == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView titleView = contentView.findViewById(R.id.tv_condition_title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleView.setText(buildTitle("薪资待遇", "（单选）"));
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        SingleSelectFilterRuleNewHunterAdapter adapter = new SingleSelectFilterRuleNewHunterAdapter(context);
        adapter.setItems(fb.subFilterConfigModel);
        keywordsView.setAdapter(adapter);
        container.addView(contentView);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName);
        beanBySelector.put(adapter, fbCache);
        selectorByBean.put(fbCache, adapter);
        adapter.setOnSelectListener(this);
    }

    /**
     * The tip text is fixed here. updateIntentionState later shows or hides the tip as experience
     * selections change. The adapter title is set to "intention".
     */
    private void addIntentionFilter(Context context) {
        FilterBean fb = FilterConfigManager.getInstance().getIntentionFilter();
        if (fb == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new2, container, false);
        TextView titleView = contentView.findViewById(R.id.tv_condition_title);
        titleView.setText("求职状态");
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        intentionTipsView = contentView.findViewById(R.id.tv_position_status_disable_tips);
        intentionTipsView.setText("非应届生时可用");
        intentionAdapter = new MultiSelectFilterRuleNewHunterAdapter(context);
        intentionAdapter.setItems(fb.subFilterConfigModel);
        keywordsView.setAdapter(intentionAdapter);
        container.addView(contentView);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName);
        beanBySelector.put(intentionAdapter, fbCache);
        selectorByBean.put(fbCache, intentionAdapter);
        intentionAdapter.setSelectionListener(this);
        intentionAdapter.setTitle("intention");
    }

    /**
     * The visibility flag is reset first and only turns true when a saved range exists. A saved
     * range needs at least two sub entries: index 0 is the start code and index 1 the end code.
     */
    private void addAgeFilter(FilterBean currentSelectedAge) {
        ageFilterVisible = false;
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_seekbar_new, container, false);
        MTextView labelView = contentView.findViewById(R.id.tv_age);
        ageSeekBar = contentView.findViewById(R.id.range_age);
        labelView.setText("年龄要求");
        List<LevelBean> ageList = AdvanceSearchAgeWheelView.getAgeLevels();

        ageSeekBar.setData(ageList);
        container.addView(contentView);
        ageFilterBean.paramName = "age";
        //init current selected range
        if (currentSelectedAge != null && !LList.isEmpty(currentSelectedAge.subFilterConfigModel)) {
            LevelBean startAge = new LevelBean();
            LevelBean endAge = new LevelBean();
            startAge.code = currentSelectedAge.subFilterConfigModel.get(0).code;
            endAge.code = currentSelectedAge.subFilterConfigModel.get(1).code;
            ageSeekBar.setSelection(startAge, endAge);
            ageFilterVisible = true;
        }
        // Every later move of the seek bar goes through onAgeRangeChanged.
        ageSeekBar.setOnSeekbarChangeCallBack((minLevelBean, maxLevelBean) -> onAgeRangeChanged(minLevelBean, maxLevelBean));
    }

    private void onAgeRangeChanged(LevelBean minAge, LevelBean maxAge) {
        // the full range (16 to 65) means no age limit, so no values are added
        ageFilterBean.subFilterConfigModel.clear();
        // Examples: 16 to 65 leaves the list empty; 20 to 65 stores [20, 65]; 16 to 40 stores [16,
        // 40].
        if (minAge.code > 16 || maxAge.code < 65) {
            ageFilterBean.subFilterConfigModel.add(toFilterBean(minAge));
            ageFilterBean.subFilterConfigModel.add(toFilterBean(maxAge));
        }

        updateAgeFilterVisibility(minAge, maxAge);
    }

    /**
     * Uses the same bounds test as onAgeRangeChanged, then reports the new count through the
     * inherited confirmListener. That listener must be set before the user moves the bar.
     */
    private void updateAgeFilterVisibility(LevelBean minAge, LevelBean maxAge) {
        ageFilterVisible = minAge.code > 16 || maxAge.code < 65;
        confirmListener.onCountChanged(getCount());
    }

    /**
     * The shown options drop the item named "中专及以下". The cached bean still takes its code, name
     * and paramName from the full config, because the filtered copy carries only the option list.
     */
    private void addDegreeFilter(Context context) {
        FilterBean fb = FilterConfigManager.getInstance().getDegreeFilter();
        if (fb == null) {
            return;
        }
        FilterBean filtered = filterOut(fb, "中专及以下");
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView titleView = contentView.findViewById(R.id.tv_condition_title);
        titleView.setText("学历要求");
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        MultiSelectFilterRuleNewHunterAdapter adapter = new MultiSelectFilterRuleNewHunterAdapter(context);
        adapter.setItems(filtered.subFilterConfigModel);
        keywordsView.setAdapter(adapter);
        adapter.setTitle(fb.paramName);
        container.addView(contentView);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName);
        beanBySelector.put(adapter, fbCache);
        selectorByBean.put(fbCache, adapter);
        adapter.setSelectionListener(this);
    }

    /**
     * School options come from buildSchoolConfig rather than the config manager. That list always
     * has six entries, so the row is always built. schoolTipsView is bound to this row's tip view.
     */
    private void addSchoolFilter(Context context) {
        FilterBean fb = buildSchoolConfig();
        if (fb != null && !LList.isEmpty(fb.subFilterConfigModel)) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new2, container, false);
            TextView titleView = contentView.findViewById(R.id.tv_condition_title);
            titleView.setText(fb.name);
            schoolTipsView = contentView.findViewById(R.id.tv_position_status_disable_tips);
            ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
            MultiSelectFilterRuleNewHunterAdapter adapter = new MultiSelectFilterRuleNewHunterAdapter(context);
            adapter.setItems(fb.subFilterConfigModel);
            keywordsView.setAdapter(adapter);
            adapter.setTitle(fb.paramName);
            container.addView(contentView);
            FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName);
            beanBySelector.put(adapter, fbCache);
            selectorByBean.put(fbCache, adapter);
            adapter.setSelectionListener(this);
            adapter.setTitle("school");
        }
    }

    /**
     * Drops the "在校生" option before the items reach the adapter. experienceAdapter is kept in a
     * field.
     */
    private void addExperienceFilter(Context context) {
        FilterBean fb = FilterConfigManager.getInstance().getExperienceFilter();
        if (fb == null) return;

        FilterBean filtered = filterOut(fb, "在校生");
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView titleView = contentView.findViewById(R.id.tv_condition_title);
        titleView.setText("经验要求");
        ExpandableKeywordsView keywordsView = contentView.findViewById(R.id.kv_keywords);
        experienceAdapter = new MultiSelectFilterRuleNewHunterAdapter(context);
        experienceAdapter.setItems(filtered.subFilterConfigModel);
        keywordsView.setAdapter(experienceAdapter);
        experienceAdapter.setTitle(fb.paramName);
        container.addView(contentView);
        FilterBean fbCache = new FilterBean(fb.code, fb.name, fb.paramName);
        beanBySelector.put(experienceAdapter, fbCache);
        selectorByBean.put(fbCache, experienceAdapter);
        experienceAdapter.setSelectionListener(this);
    }

    /**
     * Intention options stay enabled unless exactly one experience is selected and its code is
     * 102. In that case they are disabled, the tip shows, and any intention selection is cleared.
     * For example, [102] disables them, but [102, 103] keeps them enabled.
     */
    public void updateIntentionState(List<FilterBean> experiences) {
        if (intentionAdapter == null) return;
        if (LList.isEmpty(experiences) || LList.getCount(experiences) != 1) {
            intentionAdapter.setItemsEnabled(true);
            intentionTipsView.setVisibility(GONE);
        } else {
            if (experiences.get(0).code == 102l) {
                intentionAdapter.setItemsEnabled(false);
                intentionTipsView.setVisibility(VISIBLE);
                intentionAdapter.clearSelection();
            } else {
                intentionAdapter.setItemsEnabled(true);
                intentionTipsView.setVisibility(GONE);
            }
        }
    }

    /**
     * Resets the VIP age selection, the seek bar and the age count flag before the base class
     * clears the adapter rows.
     */
    @Override
    protected void clearSelections() {
        if (vipFilterView != null) {
            vipFilterView.clearAgeSelection();
        }
        if (ageSeekBar != null) {
            ageSeekBar.reset();
        }
        ageFilterVisible = false;
        super.clearSelections();
    }

    /**
     * Makes the first part bold, and the suffix 0.72 times the size in grey #666666. For example,
     * "薪资待遇" plus "（单选）" gives characters 0 to 4 bold and 4 to 8 small and grey. With an empty
     * suffix, the two suffix spans cover zero characters.
     */
    private SpannableStringBuilder buildTitle(String boldTitle, String normalTitle) {
        String title = boldTitle;
        if (!TextUtils.isEmpty(normalTitle)) {
            title = boldTitle + normalTitle;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.setSpan(new RelativeSizeSpan(0.72f), boldTitle.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), boldTitle.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Returns a new bean holding only the options whose name differs from term. The same option
     * objects are reused, and code, name and paramName keep their defaults, so callers read those
     * from the original bean.
     */
    private FilterBean filterOut(FilterBean filterBean, String term) {
        FilterBean bean = new FilterBean();
        if (!LList.isEmpty(filterBean.subFilterConfigModel)) {
            for (FilterBean fb : filterBean.subFilterConfigModel) {
                if (!fb.name.equals(term)) {
                    bean.subFilterConfigModel.add(fb);
                }
            }
        }

        return bean;
    }

    /**
     * Builds the six school options with codes 1100 to 1105. updateSchoolTips attaches tips to
     * 1102 and 1105.
     */
    private FilterBean buildSchoolConfig() {
        FilterBean fb = new FilterBean();
        fb.name = "院校要求";
        fb.code = 1100l;
        fb.paramName = "school";
        fb.subFilterConfigModel.add(createSubFilter(1100L, "不限"));
        fb.subFilterConfigModel.add(createSubFilter(1101l, "统招本科"));
        fb.subFilterConfigModel.add(createSubFilter(1102l, "双一流"));
        fb.subFilterConfigModel.add(createSubFilter(1103l, "211"));
        fb.subFilterConfigModel.add(createSubFilter(1104l, "985"));
        fb.subFilterConfigModel.add(createSubFilter(1105l, "留学生"));
        return fb;
    }

    private FilterBean createSubFilter(long code, String name) {
        FilterBean fb = new FilterBean();
        fb.name = name;
        fb.code = code;
        return fb;
    }


    /**
     * Copies only code and name, which is all the age entries in ageFilterBean carry.
     */
    private FilterBean toFilterBean(LevelBean levelBean) {
        FilterBean filterBean = new FilterBean();
        filterBean.code = levelBean.code;
        filterBean.name = levelBean.name;
        return filterBean;
    }

    /**
     * Removing pending messages with the same code restarts the full 2000 ms delay. For example, a
     * tip shown at 0 ms and again at 1500 ms hides at 3500 ms.
     */
    public void scheduleTipHide(int hidePosition) {
        hideHandler.removeMessages(hidePosition);
        hideHandler.sendEmptyMessageDelayed(hidePosition, 2000);
    }
    /**
     * When expanded, rotates from 180 to 0 degrees; when collapsed, from 0 to 180. Each turn takes
     * 1000 ms with a bounce at the end, and a new animator is built every time.
     */
    private void updateArrow() {
        if (vipExpanded) {
            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 180, 0).setDuration(1000);
        } else {
            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).setDuration(1000);
        }
        arrowAnimator.setInterpolator(new BounceInterpolator());
        arrowAnimator.start();
    }
}
