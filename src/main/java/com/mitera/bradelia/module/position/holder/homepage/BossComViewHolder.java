/*
 * Fills one homepage row with a company's logo, name and a one-line summary built from its stage,
 * scale and industry. bind first shows or hides the more-info label, then stops if there is no
 * brand, so the other views keep what an earlier bind set.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.position.entity.home.HPBossComInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerBrandBean;

public class BossComViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView logo;
    private MTextView companyName;
    private MTextView companyInfo;
    private MTextView moreInfo;

    public BossComViewHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.iv_logo);
        companyName = itemView.findViewById(R.id.tv_company_name);
        companyInfo = itemView.findViewById(R.id.tv_company_info);
        moreInfo = itemView.findViewById(R.id.tv_more_info);
    }

    public void bind(HPBossComInfo info, View.OnClickListener listener) {
        moreInfo.setVisibility(info.hasMoreInfo ? View.VISIBLE : View.GONE);
        ServerBrandBean brand = info.brandBean;
        if (brand == null) {
            return;
        }

        AvatarLoader.load(logo, 0, brand.logo);
        companyName.setText(brand.name);
        // The click listener goes on the logo's parent view, not the logo itself, and only when
        // that parent exists.
        View logoParent = (View) logo.getParent();
        if (logoParent != null) {
            logoParent.setOnClickListener(listener);
        }

        // Each non-empty part is followed by the separator, so stage A, scale B and no industry
        // give A丨B丨 before trimming and A丨B after; with no parts the text is empty.
        StringBuilder comDescribe = new StringBuilder();
        if (!TextUtils.isEmpty(brand.stageName)) {
            comDescribe.append(brand.stageName);
            comDescribe.append("丨");
        }
        if (!TextUtils.isEmpty(brand.scaleName)) {
            comDescribe.append(brand.scaleName);
            comDescribe.append("丨");
        }
        if (!TextUtils.isEmpty(brand.industryName)) {
            comDescribe.append(brand.industryName);
            comDescribe.append("丨");
        }
        // Drop the trailing separator
        if (comDescribe.length() > 0) {
            // Removing one char is enough because the separator is a single character.
            comDescribe.deleteCharAt(comDescribe.length() - 1);
        }
        companyInfo.setText(comDescribe.toString());
    }
}
