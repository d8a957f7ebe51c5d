package com.mitera.bradelia.module.boss.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

/**
 * One default background image, with the mark shown while it is the selected one.
 */
class DefaultImageViewHolder extends RecyclerView.ViewHolder {

    final SimpleDraweeView imageView;
    final ImageView selectedView;

    DefaultImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.defaultImage);
        selectedView = itemView.findViewById(R.id.selectedMark);
    }
}
