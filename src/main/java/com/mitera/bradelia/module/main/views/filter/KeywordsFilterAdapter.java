/*
 * Backs a multi-pick keyword filter row: setItems loads the options, getView builds and caches one
 * view per position, and taps, setSelectedItems and clearSelection all edit the shared picked
 * list. After each of these, every cached view's selected state is repainted and the listener gets
 * the new count.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyword filter row: several keywords may be picked; a tap picks or drops one. Listeners get
 * the count picked.
 */
public class KeywordsFilterAdapter implements FilterSelectable, Filterable {
    private final Context context;
    private final List<FilterBean> items = new ArrayList<>();
    /**
     * Cached item views by position; entries stay null until getView fills them, and refreshViews
     * repaints only the non-null ones.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Picked options in pick order; they are the objects held in items, which is what the contains
     * checks compare against.
     */
    private final List<FilterBean> selected = new ArrayList<>();
    private String paramName;
    private SelectionListener selectionListener;

    public KeywordsFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the view cache and the picks along with the options and calls no listener, so a
     * listener keeps the old count until the next change.
     */
    public void setItems(List<FilterBean> list) {
        items.clear();
        views.clear();
        selected.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Same as setItems. */
    public void setData(List<FilterBean> list) {
        setItems(list);
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Override
    public String getParamName() {
        return paramName;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Same as setSelectionListener. */
    public void setOnSelectListener(SelectionListener listener) {
        setSelectionListener(listener);
    }

    @Override
    public void clearSelection() {
        selected.clear();
        refreshViews();
        notifyChanged();
    }

    /**
     * Picks the options of the list (by code).
     */
    @Override
    public void setSelectedItems(List<FilterBean> list) {
        selected.clear();
        if (list != null) {
            for (FilterBean bean : list) {
                // Each incoming bean is mapped to the option with the same code; unknown codes are
                // dropped and a repeated code is picked once. Example: options 1, 2, 3 and input
                // 2, 5, 2 pick only option 2, so the count is 1.
                FilterBean option = find(bean);
                if (option != null && !selected.contains(option)) {
                    selected.add(option);
                }
            }
        }
        refreshViews();
        notifyChanged();
    }

    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // Returns a new list, so changing it does not change the picks.
        return new ArrayList<>(selected);
    }

    private FilterBean find(FilterBean bean) {
        if (bean == null) {
            return null;
        }
        for (FilterBean item : items) {
            // Option entries are read without a null check, so items is expected to hold no nulls.
            if (item == bean || item.code == bean.code) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup parent, final int position) {
        final FilterBean data = items.get(position);
        // The cache is padded with nulls up to the position, so positions can be asked for in any
        // order.
        while (views.size() <= position) {
            views.add(null);
        }
        View itemView = views.get(position);
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_keyword, parent, false);
            views.set(position, itemView);
        }
        TextView textView = itemView.findViewById(R.id.keywords_view_text);
        textView.setText(data.name);
        // Selected state is set from the current picks on every bind, since a cached view is
        // handed back again.
        itemView.setSelected(selected.contains(data));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the option was not picked, so one tap toggles: a
                // picked option is dropped, any other is appended.
                if (!selected.remove(data)) {
                    selected.add(data);
                }
                // Repaints every cached view, then reports the count.
                refreshViews();
                notifyChanged();
            }
        });
        return itemView;
    }

    private void refreshViews() {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view != null && i < items.size()) {
                view.setSelected(selected.contains(items.get(i)));
            }
        }
    }

    private void notifyChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this, selected.size());
        }
    }
}
