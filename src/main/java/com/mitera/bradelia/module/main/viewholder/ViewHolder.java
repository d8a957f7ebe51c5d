package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

/**
 * A view with the data it shows: bind fills the view from one item.
 */
public abstract class ViewHolder<T> {
    public View itemView;

    protected ViewHolder() {
    }

    protected ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(T item);
}
