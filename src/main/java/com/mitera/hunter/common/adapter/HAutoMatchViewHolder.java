package com.mitera.hunter.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.HunterResources;

/**
 * Holds the name view of one suggestion row. HAutoMatchAdapter sets its text and click listener on
 * every bind.
 */
public class HAutoMatchViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public HAutoMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(HunterResources.Id.tv_filtered_name);
    }
}
