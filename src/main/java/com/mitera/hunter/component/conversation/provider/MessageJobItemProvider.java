/*
 * Binds job-card chat rows from the JobBean of a MessageJob. It shows the boss's avatar, name and
 * position, then the title, salary, company, requirement tags, skills and expectation fields. Taps
 * on the job block or on the row open HunterSelfJobActivity with the job's id and securityid.
 * bindView replaces the base one without calling super, so the base chain and its avatar handling
 * do not run. The avatar here comes from bossInfo through AvatarLoader.
 */
package com.mitera.hunter.component.conversation.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.HunterSelfJobActivity;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageJob;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class MessageJobItemProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_job_card;
    }

    @Override
    public int getItemCount() {
        return 16;
    }

    @Override
    public void bindView(HBaseViewHolder helper, ChatMessage data, int position) {
        // Nothing is bound for a message that is not a MessageJob or that has no extra data.
        if (data.getExData() == null || !(data instanceof MessageJob)) return;
        MessageJob.JobBean jobBean = (MessageJob.JobBean) data.getExData();

        if (jobBean.bossInfo != null) {
            // With no bossInfo the avatar view is not reloaded, and the name part of the user line
            // falls back to an empty string.
            AvatarLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), jobBean.bossInfo.getHeadDefaultImageIndex(), jobBean.bossInfo.getAvatar());
        }
        String userInfoText = StringUtils2.join(" · ", jobBean.bossInfo == null ? "" : jobBean.bossInfo.getName(), jobBean.bossPositionName);
        helper.setTextOrGone(R.id.tv_user_info, userInfoText);
        // groupIcon's visibility follows bit 0x80 of profileFlags.
        helper.setGone(R.id.groupIcon, (jobBean.profileFlags & 0x80L) != 0L);

        helper.setTextOrGone(R.id.tv_position_name, jobBean.title);
        helper.setTextOrGone(R.id.tv_position_salary, jobBean.salary);

        helper.setTextOrGone(R.id.tv_company_name, jobBean.company);
        helper.setTextOrGone(R.id.tv_finance_stage, jobBean.stage);
        helper.setTextOrGone(R.id.tv_finance_stage, jobBean.stage);

        PositionCardTagLayout requestLayout = helper.getView(R.id.ll_request);
        if (requestLayout != null) {
            // City, experience and education go into the tag layout in that order.
            requestLayout.setTags(jobBean.city, jobBean.experience, jobBean.education);
        }
        helper.setTextOrGone(R.id.tv_contact_time, jobBean.bottomText);
        helper.setGone(R.id.vg_job,
                !LText.empty(jobBean.bottomText));
        // Rebinding replaces this listener, so each tap uses the bean from the latest bind.
        helper.getView(R.id.vg_job).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HunterSelfJobActivity.launch(context, jobBean.jobId, jobBean.securityid);
                    }
                }
        );

        helper.setTextOrGone(R.id.tv_headhunt, jobBean.jobLabel);
        helper.setTextOrGone(R.id.tv_detail, jobBean.positionDesc);

        List<String> skills = jobBean.skills;

        FlowLayout mGroup = helper.getView(R.id.ll_skills);

        if (mGroup != null) {
            // Visibility follows whether the list is empty. Old tags are removed first so a
            // recycled row does not keep the skills of an earlier message.
            mGroup.setVisibility(LList.isEmpty(jobBean.skills) ? View.GONE : View.VISIBLE);
            mGroup.removeAllViews();
            if (LList.getCount(skills) > 0) {
                for (String skill : skills) {
                    // Inflated against mGroup to get its layout params, but not attached; addView
                    // attaches it.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.hunter_resume_lable_tag, mGroup, false);
                    TextView content = inflate.findViewById(R.id.txt_content);
                    content.setText(skill);
                    mGroup.addView(inflate);
                }
            }
        }

        helper.setTextOrGone(R.id.tv_expect_position, jobBean.expectPosition);
        helper.setTextOrGone(R.id.tv_expect_salary, jobBean.expectSalary);
    }

    @Override
    public void onBindView(HBaseViewHolder helper, ChatMessage data, int position) {
        // A row tap opens the same page as a tap on vg_job. It returns without action when the
        // message has no extra data.
        MessageJob.JobBean jobBean = (MessageJob.JobBean) data.getExData();
        if (jobBean == null) return;
        HunterSelfJobActivity.launch(context, jobBean.jobId, jobBean.securityid);
    }

}
