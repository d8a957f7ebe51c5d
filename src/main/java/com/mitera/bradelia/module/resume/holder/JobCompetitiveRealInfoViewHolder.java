/*
 * Renders a job-competitiveness card: a title, a list of tip lines and an optional "view more"
 * entry that makes the whole item clickable. Each tip's marked character ranges are either
 * coloured (showType 1) or covered by an icon (showType 2). For any other showType the inflated
 * row is added without its text being set. A click on the item logs an event carrying the user and
 * job ids and then opens the bean's url through the protocol router.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.resume.entity.ResumeJobCompetitiveInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerHighlightIndexBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;

public class JobCompetitiveRealInfoViewHolder extends RecyclerView.ViewHolder {

    private MTextView titleText;
    private LinearLayout tipsLayout;
    private MTextView viewMoreText;
    private int highlightColor;

    public JobCompetitiveRealInfoViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_section_title);
        tipsLayout = itemView.findViewById(R.id.ll_tips);
        viewMoreText = itemView.findViewById(R.id.tv_view_more);
        // Resolved once per holder, so every bind reuses the same colour.
        highlightColor = ContextCompat.getColor(itemView.getContext(), R.color.app_gold);
    }

    public void bind(Activity mActivity, ResumeJobCompetitiveInfo info, ParamBean paramBean) {
        // No null checks are made here, so info and its competitiveBean must both be present.
        ServerJobCompetitiveBean bean = info.competitiveBean;
        // 标题
        titleText.setText(bean.title);
        // 描述列表
        renderTips(mActivity, bean.tips, bean.showType);
        // 查看更多入口
        String url = bean.url;
        if (TextUtils.isEmpty(url)) {
            viewMoreText.setVisibility(View.GONE);
            // Clearing the listener matters on a recycled holder that was previously bound to an
            // item with a url.
            itemView.setOnClickListener(null);
        } else {
            viewMoreText.setVisibility(View.VISIBLE);
            viewMoreText.setText(bean.itemText);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // p carries userId and p2 carries jobId. paramBean is read only when the click
                    // happens, so it must be non-null at that moment.
                    EventTracker.obtain().action("cv-job-competitive").param("p", String.valueOf(paramBean.userId)).param("p2", String.valueOf(paramBean.jobId)).send();
                    new ZPProtocolRouter(mActivity, url).handleProtocol();
                }
            });
        }
    }

    private void renderTips(Activity mActivity, List<ServerHighlightDescBean> tips, int showType) {
        // Rows are cleared first so that rebinding replaces them instead of adding to them.
        tipsLayout.removeAllViews();
        if (LList.isEmpty(tips)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            for (ServerHighlightDescBean item : tips) {
                // Items that are null or have empty content are skipped. If every item is skipped,
                // the layout is still shown but holds no rows.
                if (item == null || TextUtils.isEmpty(item.content)) {
                    continue;
                }
                // With a null root, the row root's layout_ attributes are ignored, and addView
                // gives it default LinearLayout params.
                View tipItemView = LayoutInflater.from(mActivity).inflate(R.layout.item_job_competitive_tip, null);
                MTextView tipText = tipItemView.findViewById(R.id.tv_tip);

                if (showType == 1) {
                    // 高亮标注
                    tipText.setText(buildHighlightText(item.content, item.indexList));
                } else if (showType == 2) {
                    // 模糊标注，用图标替换标记区间
                    tipText.setText(buildBlurText(mActivity, item.content, item.indexList));
                }
                tipsLayout.addView(tipItemView);
            }
        }
    }

    // 高亮标记关键词
    private SpannableStringBuilder buildHighlightText(String content, List<ServerHighlightIndexBean> indexList) {
        return AvatarLoader.buildHighlightText(content, indexList, highlightColor);
    }

    // 用模糊图标替换标记区间
    private SpannableStringBuilder buildBlurText(Activity mActivity, String content, List<ServerHighlightIndexBean> indexList) {
        // content is non-empty here, because renderTips skips empty content before calling this.
        int contentLength = content.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (LList.isEmpty(indexList)) {
            return ssb;
        }
        int listSize = indexList.size();
        for (int i = 0; i < listSize; i++) {
            ServerHighlightIndexBean indexBean = indexList.get(i);
            if (indexBean == null) {
                continue;
            }

            int start = indexBean.start;
            int end = indexBean.end;
            // Ranges must satisfy 0 <= start < end <= length. For a 10-character content, start 8
            // and end 12 is skipped, while start 8 and end 10 is kept.
            if (start < 0 || end <= start || end > contentLength) {
                continue;
            }

            // 根据文本长度选择模糊标志icon
            Drawable drawable;
            // Ranges of one or two characters get the people icon and longer ranges get the scale
            // icon. For example, start 3 with end 5 spans 2 characters and uses the people icon,
            // while start 3 with end 7 spans 4 and uses the scale icon.
            if (end - start <= 2) {
                drawable = ContextCompat.getDrawable(mActivity, R.mipmap.ic_job_competitive_blur_people);
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.mipmap.ic_job_competitive_blur_scale);
            }
            if (drawable == null) {
                continue;
            }

            // ImageSpan draws nothing sensible without bounds, so the icon is sized to its
            // intrinsic dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image is drawn in place of characters start through end-1, so those characters
            // are not shown.
            ssb.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

}
