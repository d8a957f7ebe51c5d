/*
 * Holds the views of one about-us row. The constructor looks up the four child views once. bind or
 * bindWithSubTitle then fill the title, the description and an optional subtitle.
 */
package com.mitera.hunter.component.mine.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HAbloutUsViewHolder extends RecyclerView.ViewHolder {

    public MTextView titleView;
    public MTextView descView;
    public View redPoint;
    public MTextView subTitleView;

    public HAbloutUsViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        subTitleView = itemView.findViewById(R.id.tv_sub_title);
        redPoint = itemView.findViewById(R.id.red_point);
    }

    public void bind(String title, String desc) {
        // Passes an empty subtitle together with View.GONE, so every bind call goes through the
        // same path in bindWithSubTitle.
        bindWithSubTitle(title, desc, "");
    }

    public void bindWithSubTitle(String title, String desc, String subTitle) {
        titleView.setText(title);
        descView.setText(desc);
        subTitleView.setTextWithVisibility(subTitle, View.GONE);
    }
}
