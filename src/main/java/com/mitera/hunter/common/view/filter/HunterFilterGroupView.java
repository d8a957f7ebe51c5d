/*
 * Builds a filter panel from a list of conditions and reports whether any choice has been made.
 * setConditions resets all state and re-inflates the group layout, and each condition then becomes
 * a row: type 0 a single-select keyword list, type 1 a multi-select list, type 2 a range seek bar,
 * and any other type is skipped. Rows are gathered in pendingViews and added to the container only
 * after the whole list has been built. Keyword adapters are kept in adapterMap by title and call
 * back into this view, which re-scans them all and reports a 0 or 1 count to the confirm listener.
 */
package com.mitera.hunter.common.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.hunter.R;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.FilterSelectable;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterAdapter;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterRuleNewAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.RangeSeekBarView3;
import com.mitera.hunter.common.view.filter.condition.FilterCondition;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HunterFilterGroupView extends LinearLayout implements FilterSelectable.SelectionListener {

    /**
     * Kept from the constructor because inflation happens later, in setConditions, not at
     * construction.
     */
    protected Context context;
    /**
     * Parent of the rows, found in the inflated group layout; it is null until the first
     * setConditions call.
     */
    protected LinearLayout container;
    
    /**
     * Rows built by buildFilterViews that wait to be added to container. It is cleared on each
     * setConditions call so old rows are not added again.
     */
    private List<View> pendingViews = new ArrayList<>();
    /**
     * Own copy of the caller's list, so later adds or removes on that list do not change the rows.
     */
    private List<FilterCondition> conditions = new ArrayList<>();
    private BottomButtonView bottomButtonView;
    /**
     * Selection sources keyed by condition title. A second condition with the same title replaces
     * the first entry, so updateConfirmEnabled checks only the later one. Seek bar rows are never
     * stored here.
     */
    private HashMap<String, FilterSelectable> adapterMap = new HashMap<>();
    /**
     * Receives the 0 or 1 count from updateConfirmEnabled; it may stay null.
     */
    private BaseFilterRuleNewView.ConfirmListener confirmListener;

    /**
     * None of the constructors inflate anything, so the view stays empty until setConditions is
     * called.
     */
    public HunterFilterGroupView(Context context) {
        super(context, null);
        this.context = context;
    }

    public HunterFilterGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HunterFilterGroupView(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet, 0);
        this.context = ctx;
    }

    /**
     * The conditions argument must not be null, because ArrayList.addAll throws on null.
     * removeAllViews is needed because initView inflates the group layout into this view again,
     * and without it repeated calls would stack layouts.
     */
    public void setConditions(List<FilterCondition> conditions) {
        this.conditions.clear();
        this.conditions.addAll(conditions);
        removeAllViews();
        pendingViews.clear();
        // Old adapters must go so that updateConfirmEnabled does not count selections from rows
        // that were removed.
        adapterMap.clear();
        initView(context);
    }

    protected void initView(Context ctx) {
        // With attachToRoot set to true, the layout's children go directly under this view, so
        // container and the button view can be found right after.
        LayoutInflater.from(ctx).inflate(R.layout.hunter_filter_layout_group, this, true);
        container = findViewById(R.id.ll_container);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        // Rows and buttons are set up only when at least one row was built; otherwise
        // showEmptyState runs instead.
        if (buildFilterViews()) {
            addViewsToContainer();
            bindButtons();
        } else {
            showEmptyState();
        }
    }

    private void bindButtons() {
        bottomButtonView.setLeftButton(R.string.string_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    public void setConfirmListener(BaseFilterRuleNewView.ConfirmListener l) {
        confirmListener = l;
    }

    /**
     * Returns false when the list is empty or when no condition has type 0, 1 or 2. Otherwise it
     * appends the rows to pendingViews in list order and returns true.
     */
    private boolean buildFilterViews() {
        if (LList.isEmpty(conditions)) {
            return false;
        }
        // Rows are collected in a local list first, so pendingViews changes only when at least one
        // row was built.
        List<View> cache = new ArrayList<>();
        for (FilterCondition condition : conditions) {
            switch (condition.getType()) {
                // Types 0 and 1 share one builder, which picks single or multi select from the
                // type.
                case 0: {
                    View salaryView = createKeywordsView(condition);
                    cache.add(salaryView);
                    break;
                }
                case 1: {
                    View experienceView = createKeywordsView(condition);
                    cache.add(experienceView);
                    break;
                }
                case 2: {
                    View ageView = createSeekBarView(condition);
                    cache.add(ageView);
                    break;
                }
            }
        }

        if (LList.isEmpty(cache)) {
            return false;
        } else {
            pendingViews.addAll(cache);
            return true;
        }
    }

    private View createKeywordsView(FilterCondition condition) {
        // Only type 1 is multi-select, so type 0 gets single-select.
        boolean isMultiSelect = condition.getType() == 1;
        // The row is inflated against container to get its layout params but is not attached here;
        // addViewsToContainer attaches it later. This relies on initView having already set
        // container.
        View experienceView =
                LayoutInflater.from(context).inflate(R.layout.hunter_item_filter_keywords, container, false);
        TextView labelExperience = experienceView.findViewById(R.id.tv_condition_title);
        labelExperience.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ExpandableKeywordsView keywordsViewEducation = experienceView.findViewById(R.id.kv_keywords);
        // The multi-select title has no suffix. The single-select title gets a fixed suffix, which
        // buildTitle shows smaller and in gray.
        if (isMultiSelect) {
            labelExperience.setText(buildTitle(condition.getTitle(), null));
            MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(context);
            adapter.setItems(condition.getOptions());
            keywordsViewEducation.setAdapter(adapter);
            adapter.setSelectionListener(this);
            adapterMap.put(condition.getTitle(), adapter);
        } else {
            labelExperience.setText(buildTitle(condition.getTitle(), "（单选）"));
            SingleSelectFilterRuleNewAdapter adapter = new SingleSelectFilterRuleNewAdapter(context);
            adapter.setItems(condition.getOptions());
            keywordsViewEducation.setAdapter(adapter);
            // Both adapter kinds report to onSelectionChanged on this view.
            adapter.setOnSelectListener(this);
            adapterMap.put(condition.getTitle(), adapter);
        }
        return experienceView;
    }

    private View createSeekBarView(FilterCondition condition) {
        View range = LayoutInflater.from(context).inflate(R.layout.hunter_item_fitler_seekbar, container, false);
        TextView ageRuleTv = range.findViewById(R.id.tv_title);
        RangeSeekBarView3 ageSeekbarView = range.findViewById(R.id.seekbar);
        ageRuleTv.setText(buildTitle(condition.getTitle(), null));
        // Seek bar changes go to onSeekBarChanged and never reach the confirm count.
        ageSeekbarView.setOnSeekbarChangeCallBack((LevelBean left, LevelBean right) -> onSeekBarChanged(left, right));
        // The options come as a raw list. If they are not the type setData expects, the
        // ClassCastException is printed and the row is still returned.
        try {
            ageSeekbarView.setData(condition.getOptions());
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        }
        return range;
    }

    private static void onSeekBarChanged(LevelBean leftLevel, LevelBean rightLevel) {
    }

    /**
     * Adds the rows in the order buildFilterViews made them.
     */
    private void addViewsToContainer() {
        if (LList.isEmpty(pendingViews))
            return;
        for (View view : pendingViews) {
            container.addView(view);
        }
    }

    private void showEmptyState() {
    }

    /**
     * Makes a title whose main part is bold and whose optional suffix is at 72% size in gray. For
     * a 4-character title with a 4-character suffix, the bold span covers 0 to 4 and the smaller
     * gray spans cover 4 to 8. With a null or empty suffix, those two spans cover an empty range.
     * The title must not be null, since title.length() is called on it.
     */
    private SpannableStringBuilder buildTitle(String title, String subTitle) {
        String toUse = title;
        if (!TextUtils.isEmpty(subTitle)) {
            toUse += subTitle;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(toUse);
        ssb.setSpan(new RelativeSizeSpan(0.72f), title.length(), toUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), title.length(), toUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * The source and selectedCount are ignored; every change triggers a full rescan of adapterMap.
     */
    @Override
    public void onSelectionChanged(FilterSelectable source, int selectedCount) {
        updateConfirmEnabled();
    }

    /**
     * Reports 1 when any group has a selection, else 0, to the confirm listener through
     * onCountChanged. Nothing is reported when no listener is set, and with an empty map the value
     * is 0.
     */
    public void updateConfirmEnabled() {
        boolean enabled = false;
        Iterator<Map.Entry<String, FilterSelectable>> iterator = adapterMap.entrySet().iterator();
        // Stops at the first group with a selected item, so later groups are not queried.
        while (!enabled && iterator.hasNext()) {
            enabled = LList.getCount(iterator.next().getValue().getSelectedItems()) > 0;
        }
        if (confirmListener != null)
            confirmListener.onCountChanged(enabled ? 1 : 0);
    }
}
