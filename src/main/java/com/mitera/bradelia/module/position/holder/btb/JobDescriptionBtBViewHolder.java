package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionCtBViewHolder;

/**
 * The job description and required skills on the boss's own job page. Expanding the text asks the
 * page to refresh its rows; the edit button beside the skills opens the skills editor.
 */
public class JobDescriptionBtBViewHolder extends JobDescriptionCtBViewHolder {

    private final View editSkillsView;

    public JobDescriptionBtBViewHolder(View itemView) {
        super(itemView);
        editSkillsView = itemView.findViewById(R.id.tv_edit_skills);
    }

    public void bind(Activity activity, JobDescriptionInfo info, JobRequiredSkillsInfo skillsInfo,
                     Runnable onExpand, Runnable onEditSkills) {
        bindDescription(activity, info, () -> {
            if (onExpand != null) {
                onExpand.run();
            }
        });
        if (skillsInfo != info.skillsInfo) {
            bindSkills(activity, skillsInfo);
        }
        if (editSkillsView != null) {
            editSkillsView.setOnClickListener(v -> {
                if (onEditSkills != null) {
                    onEditSkills.run();
                }
            });
        }
    }
}
