/*
 * Holds the single text view of a plain city cell, looked up once when the holder is created so
 * that binding only sets its text and click handler.
 */
package com.mitera.hunter.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

/**
 * 城市选择ViewHolder
 */
public class HCitySelectViewHolder extends RecyclerView.ViewHolder {
    public MTextView textView;

    public HCitySelectViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_text);
    }
}
