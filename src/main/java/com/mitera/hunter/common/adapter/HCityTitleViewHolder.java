/*
 * Holds the text view of a city section title row, found once at creation so the adapter only sets
 * the heading text on each bind.
 */
package com.mitera.hunter.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

/**
 * 城市标题ViewHolder
 */
public class HCityTitleViewHolder extends RecyclerView.ViewHolder {
    public MTextView textView;

    public HCityTitleViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_text);
    }
}
