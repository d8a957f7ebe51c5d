/*
 * Renders a hunter's profile header with headline, avatar, a certification badge and the company
 * name with its certificate label. bind returns without changes when the profile is missing.
 * Otherwise it makes the container visible, fills the header and wires the avatar to open a
 * full-size viewer. It then calls bindCompany.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.common.AvatarActivity;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.module.position.entity.home.HPHunterInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerBossComInfoBean;
import net.bradelia.api.bean.ServerBossProfileBean;

public class HunterInfoViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout container;
    private SimpleDraweeView avatar;
    private MTextView bossName;
    private MTextView companyFullName;
    private MTextView companyCertification;
    private ImageView authenticationStatus;

    public HunterInfoViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.cl_hunter_info);
        avatar = itemView.findViewById(R.id.iv_avatar);
        bossName = itemView.findViewById(R.id.tv_boss_name_title);
        companyFullName = itemView.findViewById(R.id.tv_company_full_name);
        companyCertification = itemView.findViewById(R.id.tv_company_certification);
        authenticationStatus = itemView.findViewById(R.id.iv_authentication_status);
    }

    public void bind(Activity activity, HPHunterInfo info) {
        final ServerBossProfileBean profile = info.bossProfile;
        if (profile == null) {
            return;
        }

        // Visibility is only ever set to visible here, so a row with no profile leaves the
        // container as the layout or a previous bind left it.
        container.setVisibility(View.VISIBLE);

        // Name and title join as in Ann • CTO; a name with no title keeps a trailing separator,
        // and a title alone has none.
        String headline = "";
        if (!TextUtils.isEmpty(profile.name)) {
            headline = headline + profile.name + " • ";
        }
        if (!TextUtils.isEmpty(profile.title)) {
            headline = headline + profile.title;
        }
        bossName.setText(headline);
        if (!TextUtils.isEmpty(profile.tiny)) {
            // The URL string is set as is, with no formatting step, and only when it is non-empty.
            avatar.setImageURI(profile.tiny);
        }
        // Only a certification value of 3 shows the status icon.
        authenticationStatus.setVisibility(profile.certification == 3 ? View.VISIBLE : View.GONE);
        // The listener captures this bind's profile, so a tap opens AvatarActivity for the profile
        // bound last, with its user id and both the small and large image URLs.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AxisBean feedBean = AvatarLoader.getAxis(activity, v);
                AvatarActivity.Builder.with(activity)
                        .setAxisBean(feedBean)
                        .userId(profile.userId)
                        .setUrls(new String[]{profile.tiny, profile.large})
                        .launch();
            }
        });
        bindCompany(profile);
    }

    private void bindCompany(ServerBossProfileBean profile) {
        ServerBossComInfoBean company = profile.comInfo;
        if (company == null) {
            return;
        }
        companyFullName.setText(company.name);
        // A comCertificate of 1 shows the label; any other value hides it.
        if (company.comCertificate == 1) {
            companyCertification.setVisibility(View.VISIBLE);
        } else {
            companyCertification.setVisibility(View.GONE);
        }
    }
}
