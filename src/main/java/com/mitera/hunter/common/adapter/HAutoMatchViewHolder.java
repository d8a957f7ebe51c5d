/*
 * Holds the name TextView of one suggestion row, so HAutoMatchAdapter can set it on each bind
 * without looking the view up again.
 */
package com.mitera.hunter.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;

public class HAutoMatchViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public HAutoMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_filtered_name);
    }
}
