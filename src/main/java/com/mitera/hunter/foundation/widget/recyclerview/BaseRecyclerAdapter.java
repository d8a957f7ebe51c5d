/*
 * Abstract base adapter that holds a context and an item list, declares abstract count, view-type
 * and bind hooks, and gives no-op payload and bind defaults.
 */
package com.mitera.hunter.foundation.widget.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends HBaseViewHolder> {

    public Context context;
    public List<T> items;

    public abstract int getItemCount();

    public abstract void bindView(V holder, T data, int position);

    public void onBindViewWithPayloads(V holder, T data, int position, List<Object> payloads) {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onFailedToRecycleView(V holder, T data, int position) {
        return false;
    }

    public void onBindView(V holder, T data, int position) {

    }

    public abstract int getItemViewType();
}
