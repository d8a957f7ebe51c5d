package com.zalsara.lbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items. Subclasses build each row from its item in
 * getView(position, convertView, item, inflater); the list may be replaced with setData, which
 * refreshes the view. Without a context the list view's own context is used.
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> data;

    public LBaseAdapter() {
        this(null, null);
    }

    public LBaseAdapter(Context context) {
        this(context, null);
    }

    public LBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** The context the adapter was made with (or of the list view it first served). */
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null && parent != null) {
            context = parent.getContext();
        }
        return getView(position, convertView, getItem(position), LayoutInflater.from(context));
    }

    /** Builds (or refills convertView as) the row of the item at position. */
    public abstract View getView(int position, View convertView, T item, LayoutInflater inflater);
}
