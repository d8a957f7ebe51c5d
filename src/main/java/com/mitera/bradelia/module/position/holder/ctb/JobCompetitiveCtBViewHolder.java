/*
 * Binds the competitiveness block of a job detail page. It shows a rich-text summary of how many
 * candidates chatted about the job and where the user ranks, plus a button text and tag that
 * depend on whether the analyzer has been used. bindCompetitiveInfo picks one of four messages
 * from hasChat and used. When used, the real numbers appear in a highlight colour inside grey
 * text. Otherwise each number is replaced by an inline blur image. The caller's listener goes on
 * the button text.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

public class JobCompetitiveCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView descText;
    private MTextView viewDataText;
    public MTextView competitionTagText;
    public JobCompetitiveCtBViewHolder(View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.tv_job_competitive_desc);
        viewDataText = itemView.findViewById(R.id.tv_view_data);
        competitionTagText = itemView.findViewById(R.id.tv_competition_tag);
    }

    /**
     * Returns without touching any view when competitionBean is null, so the button listener is
     * set only for a non-null bean.
     */
    public void bindCompetitiveInfo(Activity activity, JobCompetitiveInfo competitiveInfo, View.OnClickListener onClickListener) {
        ServerCompetitiveInfoBean competitionBean = competitiveInfo.competitionBean;
        if (competitionBean == null) {
            return;
        }
        boolean isHasChat = competitiveInfo.hasChat;
        // The used state shows "view full data", the unused state "use the competitiveness
        // analyzer", and the tag appears only after use.
        viewDataText.setText(competitionBean.used ? "查看完整数据" : "使用竞争力分析器");
        competitionTagText.setVisibility(competitionBean.used ? View.VISIBLE : View.GONE);
        // With a chat, the message also gives the user's own place among those who chatted
        // (chatNum). Without one, only chatCount and rank appear.
        if (isHasChat) {
            Spanned desc;
            if (competitionBean.used) {
                // Grey #797979 text surrounds three values wrapped in #53cac3, and the br tag
                // splits the message into two lines. For example: "in the last 90 days 120
                // candidates chatted about this job, you are number 8", then "your overall
                // competitiveness rank among current applicants is 3".
                desc = Html.fromHtml(new StringBuilder()
                        .append("<font color=#797979>")
                        .append("近90天共有")
                        .append("</font>")
                        .append("<font color=#53cac3>")
                        .append(competitionBean.chatCount)
                        .append("</font>")
                        .append("<font color=#797979>")
                        .append("个牛人沟通过该职位，您是第")
                        .append("</font>")
                        .append("<font color=#53cac3>")
                        .append(competitionBean.chatNum)
                        .append("</font>")
                        .append("<font color=#797979>")
                        .append("个")
                        .append("<br />")
                        .append("您在当前竞聘者中综合竞争力排名是第")
                        .append("</font>")
                        .append("<font color=#53cac3>")
                        .append(competitionBean.rank)
                        .append("</font>")
                        .append("<font color=#797979>")
                        .append("名")
                        .append("</font>")
                        .toString());
            } else {
                // Each "-1" in the template, three here, becomes an img tag whose src is this
                // resource id. The getter ignores source and loads this same drawable for every
                // tag.
                int rankImageId = R.mipmap.ic_blur_img;
                desc = Html.fromHtml(
                        new StringBuilder()
                                .append("近90天共有-1个牛人沟通过该职位，您是第-1个")
                                .append("<br />")
                                .append("您在当前竞聘者中综合竞争力排名是第-1名。")
                                .toString()
                                .replace("-1", "<img src='" + rankImageId + "'/>")
                        , new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                // Bounds form a square of 1.3 times the text size, so 42px text
                                // gives 54.6, cast to 54 by 54. A null drawable, or a text size
                                // that is not positive, is returned without bounds being set here.
                                Drawable rankDrawable = ResourcesCompat.getDrawable(activity.getResources(), rankImageId, activity.getTheme());
                                float textSize = descText.getTextSize();
                                if (rankDrawable != null && textSize > 0) {
                                    float specialTextSize = textSize * 1.3f;
                                    rankDrawable.setBounds(0, 0,
                                            (int) (specialTextSize), (int) (specialTextSize));
                                }
                                return rankDrawable;
                            }
                        }, null);
            }
            descText.setText(desc);
        } else {
            // Without a chat the wording compares the user with those who chatted and gives no
            // chatNum.
            Spanned desc;
            if (competitionBean.used) {
                desc = Html.fromHtml(new StringBuilder()
                        .append("<font color=#797979>")
                        .append("近90天共有")
                        .append("</font>")
                        .append("<font color=#53cac3>")
                        .append(competitionBean.chatCount)
                        .append("</font>")
                        .append("<font color=#797979>")
                        .append("个牛人沟通过该职位，相比他们，你的综合竞争力排名为第")
                        .append("</font>")
                        .append("<font color=#53cac3>")
                        .append(competitionBean.rank)
                        .append("</font>")
                        .append("<font color=#797979>")
                        .append("名")
                        .append("</font>")
                        .toString());
            } else {
                // Same placeholder scheme as above, with two "-1" marks standing for chatCount and
                // rank.
                int rankImageId = R.mipmap.ic_blur_img;
                desc = Html.fromHtml(
                        new StringBuilder()
                                .append("近90天共有-1个牛人沟通过该职位，相比他们，你的综合竞争力排名为第-1名。")
                                .toString()
                                .replace("-1", "<img src='" + rankImageId + "'/>")
                        , new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                // Same square sizing as the chat branch: 1.3 times the current
                                // text size of descText.
                                Drawable rankDrawable = ResourcesCompat.getDrawable(activity.getResources(), rankImageId, activity.getTheme());
                                float textSize = descText.getTextSize();
                                if (rankDrawable != null && textSize > 0) {
                                    float specialTextSize = textSize * 1.3f;
                                    rankDrawable.setBounds(0, 0,
                                            (int) (specialTextSize), (int) (specialTextSize));
                                }
                                return rankDrawable;
                            }
                        }, null);
            }
            descText.setText(desc);
        }
        // Set on every bind that reaches here, so a recycled holder carries the current caller's
        // listener.
        viewDataText.setOnClickListener(onClickListener);
    }
}
