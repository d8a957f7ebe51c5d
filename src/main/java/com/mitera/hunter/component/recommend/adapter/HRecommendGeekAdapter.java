/*
 * Binds HunterGeekCardBean records into candidate cards. The second line comes from the first work
 * entry, or from the first education entry when there is no work. Match words become tags in a
 * FlowLayout. Gender picks the icon, and the role badge shows student when education was used and
 * geek otherwise.
 */
package com.mitera.hunter.component.recommend.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.bean.HunterGeekCardWorkBean;
import com.mitera.hunter.net.bean.HunterGeekEdusBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

public class HRecommendGeekAdapter extends HBaseRvAdapter {

    public HRecommendGeekAdapter() {
        super(R.layout.hunter_item_recommend_geek_card);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (HunterGeekCardBean) item);
    }

    protected void bindItem(HBaseViewHolder holder, HunterGeekCardBean geekCardBean) {
        String geekCompany = "";
        String geekPositionName = "";

        // 0 when the line comes from work or there is neither list; 1 when it comes from
        // education.
        int role = 0;
        if (!LList.isEmpty(geekCardBean.geekWorks)) {
            HunterGeekCardWorkBean workBean = geekCardBean.geekWorks.get(0);
            geekCompany = workBean.company;
            // A non-empty name gets a leading " · ", so "Engineer" becomes " · Engineer" after the
            // company. An empty or null name passes through unchanged.
            geekPositionName = !TextUtils.isEmpty(workBean.positionName) ? " · " + workBean.positionName : workBean.positionName;
        } else if (!LList.isEmpty(geekCardBean.geekEdus)) {
            // Education is used only when geekWorks is empty.
            role = 1;
            HunterGeekEdusBean eduBean = geekCardBean.geekEdus.get(0);
            geekCompany = eduBean.school;
            geekPositionName = !TextUtils.isEmpty(eduBean.major) ? " · " + eduBean.major : eduBean.major;
        }

        // The tags are rebuilt on every bind.
        FlowLayout tagContainer = (FlowLayout) holder.getView(R.id.flow_layout);

        // 显示标签
        createTagsAndAdd(geekCardBean.matches, tagContainer);

        // A null geekDesc shows an empty description.
        holder.setText(R.id.tv_geek_name, geekCardBean.geekName)
                .setText(R.id.tv_desc, geekCardBean.geekDesc != null ? geekCardBean.geekDesc.content : "")
                .setText(R.id.tv_experince_year, geekCardBean.geekWorkYear)
                .setText(R.id.tv_edu_degree, geekCardBean.geekDegree)
                .setText(R.id.tv_salary, geekCardBean.salary)
                .setText(R.id.tv_company, geekCompany)
                .setText(R.id.tv_positionname, geekPositionName)
                .setVisible(R.id.tv_geek_name, true)
                .setVisible(R.id.tv_desc, true);

        holder.setImageUrl(R.id.iv_avatar, geekCardBean.geekAvatar);

        // geekGender 0 selects the female icon; any other value selects the male icon.
        holder.setImageResource(R.id.iv_gender,
                geekCardBean.geekGender == 0 ? R.drawable.hunter_ic_gender_female_16 :
                        R.drawable.hunter_ic_gender_male_16);


        // 身份标签
        if (role != 0) {
            // Both badges are set on every bind so a recycled card drops the previous badge.
            holder.setVisible(R.id.iv_role_tag_student, true)
                    .setVisible(R.id.iv_role_tag_geek, false);
        } else {
            holder.setVisible(R.id.iv_role_tag_student, false)
                    .setVisible(R.id.iv_role_tag_geek, true);
        }

    }

    protected void createTagsAndAdd(String[] matches, FlowLayout tagContainer) {
        // With no matches the container is only hidden, so old tag views remain until the next
        // non-empty bind clears them.
        if (matches == null || matches.length < 1) {
            tagContainer.setVisibility(View.GONE);
            return;
        }
        tagContainer.setVisibility(View.VISIBLE);
        // Clearing is needed because recycled holders still hold the previous card's tags.
        tagContainer.removeAllViews();
        for (int i = 0; i < matches.length; i++) {
            // Null entries are skipped, so the tag count can be lower than matches.length.
            if (matches[i] == null) continue;
            tagContainer.addView(createTagView(matches[i]));
        }
    }

    protected FrameLayout createTagView(String word) {
        // 6dp and 3dp are converted to pixels for the current screen density.
        int px6 = Scale.dip2px(mContext, 6);
        int px3 = Scale.dip2px(mContext, 3);

        FrameLayout frameLayout = new FrameLayout(mContext);
        // The outer frame adds 6dp on the right as the gap between tags, plus 3dp above and below.
        frameLayout.setPadding(0, px3, px6, px3);

        MTextView word_tv = new MTextView(mContext);
        word_tv.setText(word);
        word_tv.setPadding(px6, px3, px6, px3);
        word_tv.setGravity(Gravity.CENTER);
        word_tv.setSingleLine();
        word_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        word_tv.setTextColor(Color.parseColor("#666666"));
        word_tv.setBackgroundResource(R.drawable.hunter_bg_f1_match_word_gray);

        frameLayout.addView(word_tv);

        return frameLayout;
    }

}
