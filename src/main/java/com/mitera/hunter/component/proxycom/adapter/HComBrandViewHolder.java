/*
 * Looks up the logo, two text views and the check box of one brand row once, so binding does not
 * search the view tree again.
 */
package com.mitera.hunter.component.proxycom.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HComBrandViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView logo;
    public MTextView enterpriseName;
    public MTextView departmentName;
    public CheckBox checkBox;

    /**
     * findViewById returns null for an id missing from the inflated layout, and binding would then
     * fail.
     */
    public HComBrandViewHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.sdv_enterprise);
        enterpriseName = itemView.findViewById(R.id.tv_enterprise_name);
        departmentName = itemView.findViewById(R.id.tv_department_name);
        checkBox = itemView.findViewById(R.id.cb_enterprise);
    }
}
