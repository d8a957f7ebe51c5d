/*
 * Base view holder for home list items of model type M. It makes itself the click listener of the
 * whole item view, and keeps the view's context, a layout inflater and the most recently bound
 * item.
 */
package com.mitera.hunter.component.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

/**
 * Item 基类
 *
 */
public abstract class AbsHolder<M extends HunterHomeItemModel> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;

    private M item;

    public AbsHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        context = itemView.getContext();
        inflater = LayoutInflater.from(itemView.getContext());
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty; click tracking is woven in at build time.
    }

    /**
     * Only records the item, replacing any earlier one. Nothing on screen changes here.
     */
    public void bind(M item) {
        this.item = item;
    }

}
