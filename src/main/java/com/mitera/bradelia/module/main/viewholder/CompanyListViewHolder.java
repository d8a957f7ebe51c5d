package com.mitera.bradelia.module.main.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * A company row of the company and brand search lists: logo, name, the tags (stage, scale,
 * industry), the place and a highlighted position. Each view is held under both names the lists
 * use.
 */
public class CompanyListViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView logoView;
    public final SimpleDraweeView ivLogo;
    public final MTextView nameView;
    public final MTextView tvName;
    public final LinearLayout tagContainer;
    public final LinearLayout llTags;
    public final MTextView locationView;
    public final MTextView tvBusinessArea;
    public final MTextView positionView;
    public final MTextView tvHighlight;

    public CompanyListViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.iv_company_logo);
        ivLogo = logoView;
        nameView = itemView.findViewById(R.id.tv_company_name);
        tvName = nameView;
        tagContainer = itemView.findViewById(R.id.ll_company_tags);
        llTags = tagContainer;
        locationView = itemView.findViewById(R.id.tv_company_location);
        tvBusinessArea = locationView;
        positionView = itemView.findViewById(R.id.tv_company_position);
        tvHighlight = positionView;
    }
}
