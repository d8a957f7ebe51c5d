/*
 * Shows one project experience from the ProjectBean inside a ResumeProjectInfo. Role and
 * description go through the work holder's setTextOrGone, so each one hides when empty.
 * bindProjectInfo only calls bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;

/**
 * One project experience: name, role, time range and description.
 */
public class GeekProjectInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView roleView;
    private TextView timeRangeView;
    private TextView descView;

    public GeekProjectInfoViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_project_name);
        roleView = itemView.findViewById(R.id.tv_project_role);
        timeRangeView = itemView.findViewById(R.id.tv_time_range);
        descView = itemView.findViewById(R.id.tv_project_desc);
    }

    public void bind(Activity activity, ResumeProjectInfo info) {
        ProjectBean bean = info == null ? null : info.bean;
        // Without a bean the method returns before touching any view.
        if (bean == null) {
            return;
        }
        nameView.setText(bean.projectName);
        // An empty role hides its view instead of leaving a blank line.
        GeekWorkInfoViewHolder.setTextOrGone(roleView, bean.projectRole);
        // Both ends are formatted by WorkDateUtils and always joined with " - ", whatever the
        // formatted values are.
        timeRangeView.setText(WorkDateUtils.formatDate(bean.startData) + " - " + WorkDateUtils.formatDate(bean.endData));
        // The description follows the same rule as the role.
        GeekWorkInfoViewHolder.setTextOrGone(descView, bean.projectDescription);
    }

    /** Same as {@link #bind(Activity, ResumeProjectInfo)}. */
    public void bindProjectInfo(Activity activity, ResumeProjectInfo info) {
        bind(activity, info);
    }
}
