/*
 * Holds a province row's name view and its selection count badge view, both looked up once at
 * creation so the multi-select adapter can set text, colour and visibility on each bind.
 */
package com.mitera.hunter.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

/**
 * 省份选择ViewHolder
 */
public class HProvinceSelectViewHolder extends RecyclerView.ViewHolder {
    public MTextView textView;
    public MTextView countView;

    public HProvinceSelectViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_text);
        countView = itemView.findViewById(R.id.tv_text_count);
    }
}
