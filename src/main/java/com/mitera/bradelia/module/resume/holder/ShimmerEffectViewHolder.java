package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The placeholder row shown while a resume is loading. It has nothing to bind.
 */
public class ShimmerEffectViewHolder extends RecyclerView.ViewHolder {

    public ShimmerEffectViewHolder(View itemView) {
        super(itemView);
    }
}
