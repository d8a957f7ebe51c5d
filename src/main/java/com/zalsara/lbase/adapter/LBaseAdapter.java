package com.zalsara.lbase.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items. Subclasses build the rows in getView; the list may be
 * replaced with setData, which refreshes the view.
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data;

    public LBaseAdapter(Context context) {
        this(context, null);
    }

    public LBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** The context the adapter was made with. */
    public Context getContext() {
        return context;
    }

    /** The current items (never null). */
    public List<T> getData() {
        return data;
    }

    /** Replaces the items (null means none) and refreshes the view. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
