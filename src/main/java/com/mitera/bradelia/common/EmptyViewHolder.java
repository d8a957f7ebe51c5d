package com.mitera.bradelia.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows its view as it is and binds nothing.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
