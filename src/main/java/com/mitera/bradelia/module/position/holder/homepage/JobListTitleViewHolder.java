package com.mitera.bradelia.module.position.holder.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fixed title above the boss's job list on the homepage; its text is in the layout.
 */
public class JobListTitleViewHolder extends RecyclerView.ViewHolder {

    public JobListTitleViewHolder(View itemView) {
        super(itemView);
    }
}
