/*
 * Base view holder that keeps the bound item, its view's context and an inflater from that
 * context, and listens for clicks on its own item view. An adapter stores the item through setItem
 * while binding, and subclasses read it back with getItem.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsHolder<M extends AdapterItem> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final Context context;
    private M item;

    @Override
    public void onClick(View v) {
    }

    public M getItem() {
        return item;
    }

    public Context getContext() {
        return context;
    }

    public AbsHolder(View itemView) {
        super(itemView);
        // Every subclass gets taps on the whole row through onClick, which does nothing unless
        // overridden.
        itemView.setOnClickListener(this);
        context = itemView.getContext();
        inflater = LayoutInflater.from(itemView.getContext());
    }

    public void setItem(M item) {
        this.item = item;
    }

    public View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

}
