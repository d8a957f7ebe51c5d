/*
 * Lays out one titled row of selectable options per filter group, with a clear and confirm button
 * bar below the rows. Construction inflates the layout and asks the subclass for groups through
 * getFilterBeen. Each group gets a MultiSelectFilterAdapter that reports its selected count back
 * through onSelectionChanged. Three maps share the state: a stored copy of each group keyed by its
 * adapter, the reverse lookup used to restore selections, and each adapter's last reported count.
 * The listener gets the summed count whenever a row's count changes, and the selected groups on
 * confirm.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterRuleNewView extends FrameLayout implements FilterSelectable.SelectionListener {

    protected Context context;
    /**
     * Maps each row's adapter to a new FilterBean built from only code, name and paramName;
     * collectSelectedItems fills that object's option list and returns it.
     */
    protected ArrayMap<FilterSelectable, FilterBean> beanBySelector = new ArrayMap<>();
    /**
     * Reverse of beanBySelector, keyed by the same objects; lookups from setSelectedItems match
     * through FilterBean's equals and hashCode, as ArrayMap keys do.
     */
    protected ArrayMap<FilterBean, FilterSelectable> selectorByBean = new ArrayMap<>();
    /**
     * Last count each adapter reported; an adapter that has never reported adds nothing to
     * getCount.
     */
    protected ArrayMap<FilterSelectable, Integer> countBySelector = new ArrayMap<>();
    protected LinearLayout container;
    private BottomButtonView bottomButtonView;
    protected ConfirmListener confirmListener;

    /**
     * Notified with the selected groups on confirm and with the new total whenever a row's count
     * changes.
     */
    public interface ConfirmListener {

        void onConfirm(ArrayList<FilterBean> arrayList);

        void onCountChanged(int count);
    }

    public BaseFilterRuleNewView(Context context) {
        this(context, null);
    }

    public BaseFilterRuleNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs from here, so getFilterBeen is called before subclass constructors and
     * subclass field initializers have run and must not rely on them.
     */
    public BaseFilterRuleNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_filter_layout, this, true);
        container = findViewById(R.id.ll_container);
        populateFilters(context);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        bottomButtonView.setLeftButton(R.string.string_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }


    /**
     * Returns at once on a null or empty list and skips null entries, so such input just yields
     * fewer rows while the buttons are still wired afterwards.
     */
    protected void populateFilters(Context context) {
        List<FilterBean> list = this.getFilterBeen();
        if (LList.isEmpty(list)) {
            return;
        }
        for (FilterBean bean : list) {
            if (bean == null) {
                continue;
            }
            View row = LayoutInflater.from(this.context).inflate(R.layout.item_filter_keywords_new, container, false);

            TextView tvTitle = row.findViewById(R.id.tv_condition_title);
            tvTitle.setText(bean.name);

            ImageView ivExpand = row.findViewById(R.id.iv_keyword_expand);
            ExpandableKeywordsView keywordsView = row.findViewById(R.id.kv_keywords);

            // The expand arrow appears only when a group has more than nine options: ten shows it,
            // nine hides it.
            ivExpand.setVisibility(LList.getCount(bean.subFilterConfigModel) > 9 ? View.VISIBLE : View.GONE);

            MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(this.context);
            adapter.setItems(bean.subFilterConfigModel);
            ivExpand.setOnClickListener(v -> {
                // The icon is picked from the state before toggling, so an expanded list gets the
                // expand icon and then collapses.
                ivExpand.setImageResource(keywordsView.isExpanded() ? R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
                keywordsView.toggle();
            });
            keywordsView.setAdapter(adapter);
            adapter.setParamName(bean.paramName);
            container.addView(row);

            FilterBean copy = new FilterBean(bean.code, bean.name, bean.paramName);
            beanBySelector.put(adapter, copy);
            selectorByBean.put(copy, adapter);
            adapter.setSelectionListener(this);
        }
    }


    /**
     * Appends one row after those already in the container, wired exactly like a row from
     * populateFilters; the bean must be non-null.
     */
    protected void addFilterRow(FilterBean bean) {
        View row = LayoutInflater.from(this.context).inflate(R.layout.item_filter_keywords_new, container, false);

        TextView tvTitle = row.findViewById(R.id.tv_condition_title);
        tvTitle.setText(bean.name);

        ImageView ivExpand = row.findViewById(R.id.iv_keyword_expand);
        ExpandableKeywordsView keywordsView = row.findViewById(R.id.kv_keywords);

        ivExpand.setVisibility(LList.getCount(bean.subFilterConfigModel) > 9 ? View.VISIBLE : View.GONE);

        MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(context);
        adapter.setItems(bean.subFilterConfigModel);
        ivExpand.setOnClickListener(v -> {
            ivExpand.setImageResource(keywordsView.isExpanded() ? R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
            keywordsView.toggle();
        });
        keywordsView.setAdapter(adapter);
        adapter.setParamName(bean.paramName);
        container.addView(row);

        FilterBean copy = new FilterBean(bean.code, bean.name, bean.paramName);
        beanBySelector.put(adapter, copy);
        selectorByBean.put(copy, adapter);
        adapter.setSelectionListener(this);
    }


    /**
     * A group matching a stored key pushes its option list to that row's adapter; groups with no
     * options are skipped and leave that row unchanged. The adapter only marks options whose views
     * its getView has already created.
     */
    public void setSelectedItems(ArrayList<FilterBean> selectedItems) {
        if (selectedItems == null) {
            return;
        }
        for (FilterBean bean : selectedItems) {
            if (selectorByBean.containsKey(bean) && selectorByBean.get(bean) != null) {
                List<FilterBean> subItems = bean.subFilterConfigModel;
                if (LList.getCount(subItems) > 0) {
                    selectorByBean.get(bean).setSelectedItems(subItems);
                }
            }
        }
    }

    protected void clearSelections() {
        // Each adapter relights its default option and reports 0, which updates countBySelector
        // through onSelectionChanged.
        for (FilterSelectable selector : beanBySelector.keySet()) {
            selector.clearSelection();
        }
    }

    protected void confirmSelection() {
        if (confirmListener == null) {
            return;
        }

        ArrayList<FilterBean> selectedItems = collectSelectedItems();
        confirmListener.onConfirm(selectedItems);
    }

    /**
     * Only rows with at least one selected option are returned. Their chosen options replace the
     * stored copy's subFilterConfigModel, and that copy is what the caller receives.
     */
    protected ArrayList<FilterBean> collectSelectedItems() {
        ArrayList<FilterBean> res = new ArrayList<>();
        // Result order follows the map's iteration order, not the on-screen row order.
        for (FilterSelectable selector : beanBySelector.keySet()) {
            if (!selector.getSelectedItems().isEmpty()) {
                FilterBean bean = beanBySelector.get(selector);
                // Replacing rather than appending means a later confirm returns only the current
                // choices, not those from earlier confirms.
                bean.subFilterConfigModel.clear();
                bean.subFilterConfigModel.addAll(selector.getSelectedItems());
                res.add(bean);
            }
        }
        return res;
    }

    @Override
    public void onSelectionChanged(FilterSelectable selector, int count) {
        // A repeated report of an unchanged count is dropped; the first report from an adapter
        // always passes because its key is still absent.
        if (countBySelector.containsKey(selector) && countBySelector.get(selector) == count) {
            return;
        }
        countBySelector.put(selector, count);
        notifyCountChanged();
    }

    public void notifyCountChanged() {
        if (confirmListener != null) {
            confirmListener.onCountChanged(getCount());
        }

    }

    /**
     * Sums the latest count of every row; for example, rows reporting 2 and 1 give 3.
     */
    protected int getCount() {
        int count = 0;
        for (Integer count_tmp : countBySelector.values()) {
            count += count_tmp;
        }
        return count;
    }

    protected abstract ArrayList<FilterBean> getFilterBeen();


}
