/*
 * Builds one option view per FilterBean for a multi-select filter panel, caching each view against
 * its bean so later getView calls for the same bean reuse it instead of inflating again. Selection
 * lives in each view's selected flag plus an ordered list of selected views. Items whose code is 0
 * or whose name is "不限" or "全部" act as a no-limit choice: clicking one clears everything else, and
 * the last one built is kept selected whenever nothing else is. setItems must run first, because
 * it creates the maps and the selection list. Every change reports the new selected count to the
 * SelectionListener.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.Filterable;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectFilterRuleNewHunterAdapter implements FilterSelectable, Filterable {

    private Context context;

    //记录原始item的顺序
    private List<FilterBean> items;

    //记录每个item对应的View
    private ArrayMap<FilterBean, View> viewsByBean;
    /**
     * Reverse of viewsByBean, filled in the same getView step, so getSelectedItems can turn the
     * selected views back into their beans.
     */
    private ArrayMap<View, FilterBean> beanByView;

    //记录被选中的item view
    private ArrayList<View> selectedViews;

    //记录被选中"不限"的view
    private Pair<View, FilterBean> unlimitedItem;

    /**
     * Handed out through getParamName; it stays null until setTitle is called.
     */
    private String title;

    @Override
    public String getParamName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    private SelectionListener selectionListener;

    public MultiSelectFilterRuleNewHunterAdapter(Context context) {
        this.context = context;
    }

    //初始化显示的item
    public void setItems(List<FilterBean> items) {
        // Replacing the items also throws away every cached view and the current selection, so
        // getView inflates fresh views afterwards.
        this.items = items;
        this.viewsByBean = new ArrayMap<>();
        this.beanByView = new ArrayMap<>();
        this.selectedViews = new ArrayList<>();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // Beans come back in the order their views were selected: click order, or the order of the
        // list passed to setSelectedItems.
        ArrayList<FilterBean> result = new ArrayList<>();
        for (View v : selectedViews) {
            result.add(beanByView.get(v));
        }
        return result;
    }

    /**
     * Needs setItems to have run, because selectedViews is created there. The no-limit view is
     * selected first, the others are cleared, and the listener is told 0.
     */
    @Override
    public void clearSelection() {
        if (unlimitedItem != null) {
            unlimitedItem.first.setSelected(true);
        }
        for (View v : selectedViews) {
            v.setSelected(false);
        }
        selectedViews.clear();
        notifySelectionChanged(0);
    }

    /**
     * Walks the cached views in the ArrayMap's iteration order, counted by index, and treats the
     * first view in that order apart from the rest. With showCover true, every cover is hidden and
     * only the later views get the enabled flag on their text. With showCover false, the first
     * view's cover is shown when disabled and hidden when enabled, while each later view has its
     * cover hidden and its text enabled or disabled. Example: setItemsEnabled(false) shows the
     * first view's cover and disables every other text view. It does nothing before setItems.
     */
    public void updateItemStates(boolean enabled, boolean showCover) {
        if (viewsByBean != null) {
            int index = 0;
            for (View value : viewsByBean.values()) {
                View cover = value.findViewById(R.id.cover);
                if (showCover) {
                    hideCover(cover);
                    if (index > 0) {
                        value.findViewById(R.id.keywords_view_text).setEnabled(enabled);
                    }
                } else {
                    if (index > 0) {
                        hideCover(cover);
                        value.findViewById(R.id.keywords_view_text).setEnabled(enabled);
                    } else {
                        cover.setVisibility(enabled ? View.GONE : View.VISIBLE);
                    }
                }
                index++;
            }
        }
    }

    private void hideCover(View cover) {
        // Only a VISIBLE cover is changed; an INVISIBLE one is left as it is.
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the showCover false branch, so the first view is blocked by its cover rather than by
     * disabling its text.
     */
    public void setItemsEnabled(boolean enabled) {
        updateItemStates(enabled, false);
    }

    /**
     * Replaces the click listener on every text view built so far. Views built later, or passed
     * through getView again, get the adapter's own listener back, because getView sets one on each
     * call.
     */
    public void setFilterItemInterceptor(View.OnClickListener filterItemInterceptor) {
        if (viewsByBean != null) {
            for (View value : viewsByBean.values()) {
                value.findViewById(R.id.keywords_view_text).setOnClickListener(filterItemInterceptor);
            }
        }
    }

    @Override
    public void setSelectedItems(List<FilterBean> beans) {
        // With no items there can be no views to select, so calling this before setItems is
        // rejected.
        if (items == null || items.isEmpty()) {
            throw new IllegalStateException("You must set item before set selected.");
        }

        // Null is handled as an empty selection, which leaves only the no-limit view selected.
        if (beans == null) {
            beans = new ArrayList<>();
        }

        // The listener receives 0 here and then the final count below, so it is called twice for
        // each call.
        clearSelection();

        for (FilterBean value : beans) {
            // Beans with no built view yet are skipped without notice; lookup goes through the
            // FilterBean's hashCode and equals.
            if (viewsByBean.containsKey(value) && viewsByBean.get(value) != null) {
                View itemView = viewsByBean.get(value);
                itemView.setSelected(true);
                selectedViews.add(itemView);
            }
        }
        // Restores the rule that the no-limit view is selected exactly when no other view is.
        if (!selectedViews.isEmpty() && unlimitedItem != null) {
            unlimitedItem.first.setSelected(false);
        } else if (unlimitedItem != null) {
            unlimitedItem.first.setSelected(true);
        }
        if (selectedViews.isEmpty()) {
            notifySelectionChanged(0);
        } else {
            notifySelectionChanged(selectedViews.size());
        }

    }

    public boolean isUnlimited(FilterBean data) {
        // A code of 0 is enough on its own, whatever the name.
        return data.code == 0 || "不限".equals(data.name) || "全部".equals(data.name);
    }

    @Override
    public View getView(ViewGroup parent, final int position) {
        // position must be in 0 to getItemCount() - 1, or List.get throws.
        final FilterBean data = items.get(position);
        View itemView;
        if (viewsByBean.containsKey(data) && viewsByBean.get(data) != null) {
            itemView = viewsByBean.get(data);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_new2_hunter, parent, false);
            TextView keywordsTextView = itemView.findViewById(R.id.keywords_view_text);

            ViewGroup.LayoutParams layoutParams = keywordsTextView.getLayoutParams();
            // Gives one third of the remaining width. For example, a display width of 1080 with
            // Scale.dip2px returning 192 for 64 gives (1080 - 192) / 3 = 296 pixels; integer
            // division drops any remainder.
            layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64.0F)) / 3;
            keywordsTextView.setLayoutParams(layoutParams);

            viewsByBean.put(data, itemView);
            beanByView.put(itemView, data);
        }

        // This runs on every getView call and marks the unlimited view selected only when no other
        // view is. If several items qualify, the last one built becomes unlimitedItem.
        if (isUnlimited(data)) {
            itemView.setSelected(selectedViews.isEmpty());
            TextView textView = itemView.findViewById(R.id.keywords_view_text);
            // The no-limit item gets its own background selector, set again on every call.
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_def));
            unlimitedItem = new Pair<>(itemView, data);
        }

        final View finalItemView = itemView;
        TextView textView = finalItemView.findViewById(R.id.keywords_view_text);
        // Renames the shared bean itself, after isUnlimited has already read the name. Both names
        // count as no-limit, so later checks give the same answer.
        if ("全部".equals(data.name)) {
            data.name = "不限";
        }

        textView.setText(data.name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item view rather than the text view, because selection state is kept
                // on the item view.
                MultiSelectFilterRuleNewHunterAdapter.this.onItemClicked(textView, finalItemView, data);
            }
        });

        return itemView;
    }

    private void onItemClicked(TextView keywordsName, View keywordsItem, FilterBean data) {
        // A click on any no-limit item selects the stored unlimitedItem view, which is the last
        // no-limit view built and not necessarily the one clicked.
        if (isUnlimited(data)) {
            // 选择不限：清空其他选中项
            if (unlimitedItem != null) {
                unlimitedItem.first.setSelected(true);
            }
            for (View v : selectedViews) {
                v.setSelected(false);
            }
            selectedViews.clear();
            notifySelectionChanged(0);
        } else {
            // 切换当前项的选中状态
            boolean nextSelected = !keywordsItem.isSelected();
            // The view's own selected flag drives the toggle; the contains checks keep
            // selectedViews free of duplicates.
            keywordsItem.setSelected(nextSelected);
            if (nextSelected && !selectedViews.contains(keywordsItem)) {
                selectedViews.add(keywordsItem);
            } else if (!nextSelected && selectedViews.contains(keywordsItem)) {
                selectedViews.remove(keywordsItem);
            }
            // Example: with two items selected, deselecting one leaves the no-limit view off;
            // deselecting the second empties the list and turns it back on.
            if (selectedViews.isEmpty() && unlimitedItem != null) {
                unlimitedItem.first.setSelected(true);
            } else if (unlimitedItem != null) {
                unlimitedItem.first.setSelected(false);
            }
            notifySelectionChanged(selectedViews.size());
        }
    }

    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setItems is called or after setItems(null).
        return items == null ? 0 : items.size();
    }

    private void notifySelectionChanged(int selectedSize) {
        // Without a listener, changes go unreported.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this, selectedSize);
        }
    }
}
