/*
 * Renders a boss profile card: headline, avatar, certification badge, company, an optional credit
 * banner and an optional medals section. bind returns at once when the profile is missing.
 * Otherwise it fills the header, wires the avatar to open a full-size viewer, then calls
 * bindCompany, bindCredit and bindMedals in turn. Each helper returns early on missing data
 * without resetting its views. Those views keep whatever an earlier bind of this recycled holder
 * set.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.module.common.AvatarActivity;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.module.position.entity.home.HPBossInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerBossComInfoBean;
import net.bradelia.api.bean.ServerBossProfileBean;
import net.bradelia.api.bean.ServerCreditInfoBean;

public class BossInfoViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout itemParent;
    private SimpleDraweeView avatar;
    private ImageView tagIcon;
    private MTextView bossName;
    private MTextView companyFullName;
    private MTextView companyCertification;
    private RelativeLayout creditInfoLayout;
    private LinearLayout creditListLayout;
    private SimpleDraweeView creditImage;
    private RelativeLayout questionLayout;
    private MTextView helpedCount;
    private LinearLayout medalsLayout;

    public BossInfoViewHolder(View itemView) {
        super(itemView);
        itemParent = itemView.findViewById(R.id.item_parent);
        avatar = itemView.findViewById(R.id.iv_avatar);
        tagIcon = itemView.findViewById(R.id.iv_tag);
        bossName = itemView.findViewById(R.id.tv_boss_name_title);
        companyFullName = itemView.findViewById(R.id.tv_company_full_name);
        companyCertification = itemView.findViewById(R.id.tv_company_certification);
        creditInfoLayout = itemView.findViewById(R.id.rl_credit_info);
        creditListLayout = itemView.findViewById(R.id.ll_credit_list);
        creditImage = itemView.findViewById(R.id.iv_credit);
        questionLayout = itemView.findViewById(R.id.rl_question);
        helpedCount = itemView.findViewById(R.id.tv_helped_count);
        medalsLayout = itemView.findViewById(R.id.ll_medals);
    }

    public void bind(Activity activity, HPBossInfo info) {
        ServerBossProfileBean profile = info.bossProfile;
        if (profile == null) {
            return;
        }
        // The dot separator is added after the name, so name Ann and title CTO give Ann • CTO, a
        // name alone gives Ann • , and a title alone gives CTO.
        String headline = "";
        if (!TextUtils.isEmpty(profile.name)) {
            headline = headline + profile.name + " • ";
        }
        if (!TextUtils.isEmpty(profile.title)) {
            headline = headline + profile.title;
        }
        bossName.setText(headline);
        // The avatar is only replaced when a small image URL is present, and the URL goes through
        // StringUtils2.formatImageUrl first.
        if (!TextUtils.isEmpty(profile.tiny)) {
            avatar.setImageURI(StringUtils2.formatImageUrl(profile.tiny));
        }
        // The tag icon shows only when certification equals 3; any other value hides it.
        tagIcon.setVisibility(profile.certification == 3 ? View.VISIBLE : View.GONE);
        // The handler captures this bind's profile and activity, reads the tapped view's position
        // through AvatarLoader.getAxis and opens AvatarActivity with the user id and both the
        // small and large image URLs.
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
        bindCredit(activity, profile);
        bindMedals(activity, profile);
    }

    private void bindCompany(ServerBossProfileBean profile) {
        ServerBossComInfoBean company = profile.comInfo;
        if (company == null) {
            return;
        }
        companyFullName.setText(company.name);
        // Only a comCertificate value of 1 shows the certification label; every other value hides
        // it.
        if (company.comCertificate == 1) {
            companyCertification.setVisibility(View.VISIBLE);
        } else {
            companyCertification.setVisibility(View.GONE);
        }
    }

    private void bindCredit(Activity activity, ServerBossProfileBean profile) {
        ServerCreditInfoBean creditInfo = profile.creditInfo;
        int itemWidth = App.get().getDisplayWidth();
        ViewGroup.LayoutParams lp = itemParent.getLayoutParams();
        if (creditInfo == null) {
            return;
        }
        // Stops when there is neither a credit list nor a credit image; the row then keeps its
        // current size and credit layout visibility.
        if (LList.isEmpty(creditInfo.creditList) && TextUtils.isEmpty(creditInfo.creditImg)) {
            return;
        }
        lp.width = itemWidth;
        // Height keeps a 750:600 ratio to the display width, so on a 1080 px wide display the row
        // becomes 1080 × 600 / 750 = 864 px tall; integer division drops any fraction.
        lp.height = itemWidth * 600 / 750;
        itemParent.setLayoutParams(lp);

        creditInfoLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(creditInfo.creditImg)) {
            creditImage.setImageURI(StringUtils2.formatImageUrl(creditInfo.creditImg));
        }
        List<String> creditList = creditInfo.creditList;
        if (!LList.isEmpty(creditList)) {
            // Old entries are removed first so rebinding a recycled holder does not append a
            // second copy of the list.
            creditListLayout.removeAllViews();
            for (String credit : creditList) {
                if (TextUtils.isEmpty(credit)) {
                    continue;
                }
                TextView creditText = new TextView(activity);
                creditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                creditText.setText(credit);
                creditText.setTextColor(0xffffffff);
                creditText.setGravity(Gravity.CENTER);
                creditText.setSingleLine(true);
                creditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_protocol_checked, 0, 0, 0);
                creditText.setPadding(0, 15, 0, 15);
                creditText.setCompoundDrawablePadding(10);
                creditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                creditListLayout.addView(creditText);
            }
        }
    }

    private void bindMedals(Activity activity, ServerBossProfileBean profile) {
        // When the switch is off the method returns without touching questionLayout, so its
        // visibility stays as the layout or an earlier bind left it.
        if (!SwitchManager.isSwitch25Enabled()) {
            return;
        }
        // The section is hidden only when the helped text is empty and the medal list is also null
        // or empty; either one alone keeps it visible.
        if (TextUtils.isEmpty(profile.helpGeekInfo) && (profile.medalUrl == null || profile.medalUrl.size() <= 0)) {
            questionLayout.setVisibility(View.GONE);
            return;
        }
        questionLayout.setVisibility(View.VISIBLE);
        // Set even when helpGeekInfo is empty, which clears text left by an earlier bind.
        helpedCount.setText(profile.helpGeekInfo);
        if (profile.medalUrl != null && profile.medalUrl.size() > 0) {
            medalsLayout.removeAllViews();
            // Each medal is 12 × 18 dip converted to pixels for this activity's density, with a 5
            // dip left margin separating it from the previous child.
            int width = Scale.dip2px(activity, 12);
            int height = Scale.dip2px(activity, 18);
            int margin = Scale.dip2px(activity, 5);
            for (String url : profile.medalUrl) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                SimpleDraweeView iv = new SimpleDraweeView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.setMargins(margin, 0, 0, 0);
                iv.setLayoutParams(lp);
                iv.setImageURI(StringUtils2.formatImageUrl(url));
                medalsLayout.addView(iv);
            }
        }
    }
}
