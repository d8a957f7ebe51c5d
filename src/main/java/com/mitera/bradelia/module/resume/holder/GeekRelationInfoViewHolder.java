/*
 * Shows a related seeker's avatar, name, expected position, salary and work and education summary,
 * then makes the whole row open GeekResumeActivity for that seeker. The job id comes from the
 * caller, not from the item, so the opened resume is tied to the job of the current screen.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.resume.entity.ResumeRelativeInfo;

import net.bradelia.api.bean.ServerRelatedGeekItem;

/**
 * A seeker similar to the one shown. Tapping the row opens that seeker's resume for the same job.
 */
public class GeekRelationInfoViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView expectView;
    private TextView salaryView;
    private TextView descView;

    public GeekRelationInfoViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_geek_name);
        expectView = itemView.findViewById(R.id.tv_expect_position);
        salaryView = itemView.findViewById(R.id.tv_salary);
        descView = itemView.findViewById(R.id.tv_work_edu_desc);
    }

    public void bind(final Activity activity, ResumeRelativeInfo info, final long jobId) {
        final ServerRelatedGeekItem item = info == null ? null : info.bean;
        // With no item, the row gets neither texts nor a click listener.
        if (item == null) {
            return;
        }
        AvatarLoader.load(avatarView, 0, item.geekAvatar);
        nameView.setText(item.geekName);
        expectView.setText(item.expectPositionName);
        salaryView.setText(item.salaryDesc);
        descView.setText(item.workEduDesc);
        // A new listener replaces the one from an earlier bind, so a reused row always opens the
        // seeker it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ParamBean is built at click time from the final item and jobId captured
                // here: the ids, the security id and lid, plus the name and avatar for the opened
                // screen.
                ParamBean paramBean = new ParamBean();
                paramBean.userId = item.geekId;
                paramBean.expectId = item.expectId;
                paramBean.securityId = item.securityId;
                paramBean.lid = item.lid;
                paramBean.jobId = jobId;
                paramBean.geekName = item.geekName;
                paramBean.geekAvatar = item.geekAvatar;
                GeekResumeActivity.start(activity, paramBean);
            }
        });
    }
}
