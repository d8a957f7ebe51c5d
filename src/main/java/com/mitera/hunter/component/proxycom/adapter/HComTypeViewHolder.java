/*
 * Holds the name view and check box of one anonymity-level row, found once from the inflated
 * layout.
 */
package com.mitera.hunter.component.proxycom.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HComTypeViewHolder extends RecyclerView.ViewHolder {
    public MTextView nameView;
    public CheckBox checkBox;

    public HComTypeViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_com_type_name);
        checkBox = itemView.findViewById(R.id.cb_com_type);
    }
}
