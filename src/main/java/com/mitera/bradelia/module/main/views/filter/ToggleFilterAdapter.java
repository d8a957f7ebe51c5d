/*
 * Backs a single-pick filter row held in one selected field: setItems loads the options, getView
 * builds and caches one view per position, and taps, setSelectedItems and clearSelection change
 * that field. After each change the cached views are repainted and the listener gets 0 or 1.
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
 * A filter row whose options toggle one at a time: a tap picks the option (dropping the one
 * picked before) and a second tap drops it again. Listeners get the count picked (0 or 1).
 */
public class ToggleFilterAdapter implements FilterSelectable, Filterable {
    private final Context context;
    private final List<FilterBean> items = new ArrayList<>();
    /**
     * Cached item views by position; entries stay null until getView fills them.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * The picked option, one of the objects in items, or null; views compare against it by
     * identity.
     */
    private FilterBean selected;
    private String paramName;
    private SelectionListener selectionListener;

    public ToggleFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the pick and the view cache as well, without telling the listener.
     */
    public void setItems(List<FilterBean> list) {
        items.clear();
        views.clear();
        selected = null;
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
    public void setOnFilterSelectListener(SelectionListener listener) {
        setSelectionListener(listener);
    }

    @Override
    public void clearSelection() {
        selected = null;
        refreshViews();
        notifyChanged();
    }

    /**
     * Picks the first of the list that is one of the options (by code).
     */
    @Override
    public void setSelectedItems(List<FilterBean> list) {
        selected = null;
        if (list != null) {
            // The first incoming bean whose code matches an option wins and the rest are ignored.
            // Example: options 1, 2, 3 and input 5, 3, 1 pick option 3.
            for (FilterBean bean : list) {
                FilterBean option = find(bean);
                if (option != null) {
                    selected = option;
                    break;
                }
            }
        }
        refreshViews();
        notifyChanged();
    }

    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // A new list of zero or one entry on each call.
        ArrayList<FilterBean> result = new ArrayList<>();
        if (selected != null) {
            result.add(selected);
        }
        return result;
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
            itemView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_toggle, parent, false);
            views.set(position, itemView);
        }
        TextView textView = itemView.findViewById(R.id.keywords_view_text);
        textView.setText(data.name);
        // Set on every bind, since a cached view is handed back again with its old state.
        itemView.setSelected(data == selected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picked option drops it, and tapping another replaces the pick, so at
                // most one option is ever picked.
                selected = selected == data ? null : data;
                refreshViews();
                notifyChanged();
            }
        });
        return itemView;
    }

    /**
     * Repainting all cached views also clears the mark on the option picked before.
     */
    private void refreshViews() {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view != null && i < items.size()) {
                view.setSelected(items.get(i) == selected);
            }
        }
    }

    private void notifyChanged() {
        if (selectionListener != null) {
            // The count comes from the field: 1 when an option is picked, 0 when none is.
            selectionListener.onSelectionChanged(this, selected == null ? 0 : 1);
        }
    }
}
