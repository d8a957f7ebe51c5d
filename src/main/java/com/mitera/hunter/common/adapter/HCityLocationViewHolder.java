/*
 * Keeps the three text views of a city location row, found once when the holder is created.
 * HCityMultiSelectAdapter creates this holder for view type 2, but its bind step fills only select
 * rows.
 */
package com.mitera.hunter.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HCityLocationViewHolder extends RecyclerView.ViewHolder {
    public MTextView textView;
    public MTextView locationView, noLocationView;
    public HCityLocationViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_text);
        locationView = itemView.findViewById(R.id.tv_location);
        noLocationView = itemView.findViewById(R.id.tv_no_location);
    }
}
