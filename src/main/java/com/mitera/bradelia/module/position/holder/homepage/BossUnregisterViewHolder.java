package com.mitera.bradelia.module.position.holder.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fixed notice shown on the homepage of a boss whose account is closed; its text is in the
 * layout.
 */
public class BossUnregisterViewHolder extends RecyclerView.ViewHolder {

    public BossUnregisterViewHolder(View itemView) {
        super(itemView);
    }
}
