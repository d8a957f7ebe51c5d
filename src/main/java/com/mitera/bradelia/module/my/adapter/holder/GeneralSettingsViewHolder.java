package com.mitera.bradelia.module.my.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import zpui.lib.ui.badge.ZPUIBadgeView;

/**
 * One plain row of the settings list: a title, an optional tip at the end, a red dot over the
 * title, and a group gap above the row when the entry starts a new group.
 */
public class GeneralSettingsViewHolder extends RecyclerView.ViewHolder {

    /** The red dot drawn over the title; the adapter shows or hides it per entry. */
    public final ZPUIBadgeView dotView;
    private final TextView titleView;
    private final TextView tipView;
    private final View groupView;

    public GeneralSettingsViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_setting_title);
        tipView = itemView.findViewById(R.id.tv_setting_tip);
        groupView = itemView.findViewById(R.id.v_setting_group);
        dotView = new ZPUIBadgeView(itemView.getContext()).bindTarget(titleView);
    }

    /** Shows the gap that starts a new group above this row. */
    public void showGroup(boolean show) {
        groupView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Sets the title and clears the tip. */
    public void setTitle(String title) {
        setTitleAndTip(title, null);
    }

    /** Sets the title and the tip; an empty tip is hidden. */
    public void setTitleAndTip(String title, String tip) {
        titleView.setText(title);
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
