/*
 * Binds a resume card message from its ChatResumeBean. It fills the candidate fields, rebuilds the
 * skill tags in a flow layout, shows a job row that opens the job page, and hands the work
 * experiences to their own layout. Tapping the item builds HResumeParams from the inherited
 * contactRecord and the bean, publishes them through ResumeEventBus, and then starts the resume
 * pager. Both convert and onItemClick act only when the message is a MessageResume.
 */
package com.mitera.hunter.component.conversation.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.HunterSelfJobActivity;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageResume;
import com.mitera.hunter.foundation.widget.HGeekWorkCompanyLayout;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class MessageResumeProvider extends MessageItemProvider {
    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_geek_resume;
    }

    @Override
    public void convert(HBaseViewHolder helper, final ChatMessage data, final int position) {
        if (data instanceof MessageResume) {
            final MessageResume.ChatResumeBean exData = (MessageResume.ChatResumeBean) data.getExData();

            // Falls back to secondText when firstText is empty.
            helper.setTextOrGone(R.id.tv_name, !LText.empty(exData.firstText) ? exData.firstText : exData.secondText);
            helper.setTextOrGone(R.id.tv_position_salary, exData.expSalary);
            helper.setTextOrGone(R.id.tv_position_exp, exData.workAge);
            helper.setTextOrGone(R.id.tv_degree, exData.education);
            helper.setTextOrGone(R.id.tv_age, exData.age);
            // These two fields use setText while the fields around them use setTextOrGone.
            helper.setText(R.id.tv_advantage, exData.description);
            helper.setText(R.id.tv_incumbency, exData.applyStatus);
            // Registers tv_competitive for the adapter's child-click handling; no listener for it
            // is set in this class.
            helper.addOnClickListener(R.id.tv_competitive);
            helper.setTextOrGone(R.id.tv_contact_time, exData.bottomText);
            helper.setTextOrGone(R.id.tv_expect_position, exData.positionCategory);
            helper.setTextOrGone(R.id.tv_expect_salary, exData.jobSalary);

            FlowLayout ll_skills = helper.getView(R.id.ll_skills);
            if (ll_skills != null) {
                List<String> labels = exData.labels;
                // The holder is recycled, so the old tags are removed first. Without this, labels
                // from a previously bound resume would stay in the layout.
                ll_skills.removeAllViews();
                // The skills layout is shown only when the label list has at least one entry.
                ll_skills.setVisibility(LList.getCount(labels) > 0 ? View.VISIBLE : View.GONE);
                if (LList.getCount(labels) > 0) {
                    for (String label : labels) {
                        // Inflated with attachToRoot false so the tag gets the flow layout's
                        // layout params, and then it is added explicitly on the next line.
                        View v = LayoutInflater.from(context).inflate(R.layout.hunter_resume_lable_tag, ll_skills, false);
                        ((TextView) v.findViewById(R.id.txt_content)).setText(label);
                        ll_skills.addView(v);
                    }
                }
            }

            // True only when bottomText, positionCategory and jobSalary are all empty. Its
            // negation is what gets passed to setGone for the job row.
            boolean isEmptyJobHint = (LText.empty(exData.bottomText) && LText.empty(exData.positionCategory) && LText.empty(exData.jobSalary));
            helper.setGone(R.id.vg_job, !isEmptyJobHint);
            // The listener is set whether or not the row is shown, and it launches with this
            // bean's jobId and securityid.
            helper.getView(R.id.vg_job).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HunterSelfJobActivity.launch(context, exData.jobId, exData.securityid);
                }
            });
            ((HGeekWorkCompanyLayout)helper.getView(R.id.ll_work_companies)).setExperiences(exData.experiences);
        }
    }

    @Override
    public int getItemCount() {
        // 32 equals the type that MessageTypeDelegate.resolveType returns for mediaType 9.
        return 32;
    }

    @Override
    public void onItemClick(HBaseViewHolder helper, ChatMessage data, int position) {
        if (data instanceof MessageResume) {
            MessageResume.ChatResumeBean exData = (MessageResume.ChatResumeBean) data.getExData();
            // 打开简历预览页面
            HResumeParams resumeParams = new HResumeParams();
            // securityId and userId come from the inherited contactRecord, while jobId and
            // expectId come from the message itself.
            resumeParams.securityId = contactRecord.getSecurityId();
            resumeParams.jobId = exData.jobId;
            resumeParams.userId = contactRecord.getId();
            resumeParams.expectId = exData.expectId;
            resumeParams.from = 3;
            // The single selection is keyed by the same securityId that was stored in the params.
            // It is published before the pager activity is started.
            ResumeEventBus.openResume(HSelectParam.createSingle(resumeParams.securityId, resumeParams));
            HunterGeekResumePagerActivity.start(context);
        }
    }
}
