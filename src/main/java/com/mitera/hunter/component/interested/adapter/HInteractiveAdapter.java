/*
 * Binds each interactive candidate item to a card row in the RecyclerView. convert casts each data
 * item and hands it to convertGeekCard, which picks the first work entry, or failing that the
 * first education entry, for the company and position texts, and chooses the student or candidate
 * role badge from that choice. Match tags are rebuilt per bind by addMatchTags, which asks
 * createTagView for one styled view per non-null tag. The new-item marker follows the item's
 * clicked flag, which the activity sets on tap.
 */
package com.mitera.hunter.component.interested.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.HunterExtraCardView;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterGeekCardWorkBean;
import com.mitera.hunter.net.bean.HunterGeekEdusBean;
import com.mitera.hunter.net.response.HInteractiveGeekListResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

public class HInteractiveAdapter extends HBaseRvAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Every data item is cast to HIntercativeBean, so the adapter may only be given that type.
        convertGeekCard((HBaseViewHolder) holder, (HInteractiveGeekListResponse.HIntercativeBean) o);
    }

    public HInteractiveAdapter() {
        super(R.layout.hunter_item_interactive_geek_card);
    }

    protected void convertGeekCard(HBaseViewHolder viewHolder, HInteractiveGeekListResponse.HIntercativeBean item) {
        String company = "";
        String positionName = "";
        // 0 means work history or none, 1 means education; with no works but one education entry
        // the school and major fill the texts and type becomes 1, while with neither both texts
        // stay empty and type stays 0.
        int type = 0;
        if(!LList.isEmpty(item.geekWorks)){
            HunterGeekCardWorkBean work =  item.geekWorks.get(0);
            company = work.company;
            positionName = work.positionName;
            type = 0;
        }else  if(!LList.isEmpty(item.geekEdus)){
            HunterGeekEdusBean edu = item.geekEdus.get(0);
            company = edu.school;
            positionName = edu.major;
            type = 1;
        }

        addMatchTags(item.matches, viewHolder.getView(R.id.flow_layout));
        // geekDesc is dereferenced here, so each item needs a non-null geekDesc.
        viewHolder.setText(R.id.tv_geek_name, item.geekName)
                .setText(R.id.tv_desc, item.geekDesc.content)
                .setText(R.id.tv_experince_year, item.geekWorkYear)
                .setText(R.id.tv_edu_degree, item.geekDegree)
                .setText(R.id.tv_salary, item.salary)
                .setText(R.id.tv_company, company)
                .setText(R.id.tv_positionname, positionName)
                .setVisible(R.id.tv_geek_name, true)
                .setGone(R.id.img_new_tag,!item.clicked)
                .setVisible(R.id.tv_desc, true)
        ;

        viewHolder.setImageUrl(R.id.iv_avatar, item.geekAvatar);
        // Only a gender value of 0 gets the female icon; any other value gets the male icon.
        viewHolder.setImageResource(R.id.iv_gender,item.geekGender == 0 ? R.drawable.hunter_ic_gender_female_16 : R.drawable.hunter_ic_gender_male_16);

        // Only the education fallback shows the student badge; works or no history show the
        // candidate badge.
        if(type != 0){
            viewHolder.setVisible(R.id.iv_role_tag_student, true)
                    .setVisible(R.id.iv_role_tag_geek, false)
            ;
        }else{
            viewHolder.setVisible(R.id.iv_role_tag_student, false)
                    .setVisible(R.id.iv_role_tag_geek, true)
            ;
        }

        HunterExtraCardView extraCardView = viewHolder.getView(R.id.extra_card_view);
        extraCardView.setData(item.interactDesc);
    }

    /**
     * Rows are recycled, so tags from a previously bound item are removed before adding new ones;
     * null or empty arrays hide the flow layout, and null entries are skipped, so {"A", null, "B"}
     * yields two tags.
     */
    protected void addMatchTags(String[] tags, FlowLayout flowLayout) {
        if (tags != null && tags.length >= 1) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] != null) {
                    FrameLayout frameLayout = createTagView(tags[i]);
                    flowLayout.addView(frameLayout);
                }
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The wrapper has no left padding but 6dp on the right and 3dp top and bottom, giving gaps
     * between tags in the flow layout; the text inside has its own 6dp by 3dp padding, 12dp size
     * and a gray background drawable.
     */
    protected FrameLayout createTagView(String tag) {
        int paddingLeftRight = Scale.dip2px(mContext, 6f);
        int paddingTopBottom = Scale.dip2px(mContext, 3f);
        FrameLayout tagLayout = new FrameLayout(mContext);
        tagLayout.setPadding(0, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        MTextView tagText = new MTextView(mContext);
        tagText.setText(tag);
        tagText.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        tagText.setGravity(Gravity.CENTER);
        tagText.setSingleLine();
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tagText.setTextColor(Color.parseColor("#666666"));
        tagText.setBackgroundResource(R.drawable.hunter_bg_f1_match_word_gray);
        tagLayout.addView(tagText);
        return tagLayout;
    }
}
