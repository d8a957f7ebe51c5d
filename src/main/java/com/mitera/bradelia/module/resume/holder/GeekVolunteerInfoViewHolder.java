/*
 * Shows one volunteer experience using the same ProjectBean fields and the same steps as the
 * project holder, only into other view ids; bindVolunteerInfo only calls bind.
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
 * One volunteer experience. The adapters hand it over as a project: the group's name as the
 * project name and the service length as the role.
 */
public class GeekVolunteerInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView durationView;
    private TextView timeRangeView;
    private TextView descView;

    public GeekVolunteerInfoViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_volunteer_project);
        durationView = itemView.findViewById(R.id.tv_volunteer_duration);
        timeRangeView = itemView.findViewById(R.id.tv_time_range);
        descView = itemView.findViewById(R.id.tv_volunteer_responsibility);
    }

    public void bind(Activity activity, ResumeProjectInfo info) {
        ProjectBean bean = info == null ? null : info.bean;
        if (bean == null) {
            // Without a bean no view is touched.
            return;
        }
        // projectName is set as it is, even when empty, so the name line keeps its place.
        nameView.setText(bean.projectName);
        // projectRole fills the duration view, which is hidden when the role is empty.
        GeekWorkInfoViewHolder.setTextOrGone(durationView, bean.projectRole);
        // Start and end go through WorkDateUtils and are always joined with " - ".
        timeRangeView.setText(WorkDateUtils.formatDate(bean.startData) + " - " + WorkDateUtils.formatDate(bean.endData));
        // The description view is hidden when projectDescription is empty, through the work
        // holder's helper.
        GeekWorkInfoViewHolder.setTextOrGone(descView, bean.projectDescription);
    }

    /** Same as {@link #bind(Activity, ResumeProjectInfo)}. */
    public void bindVolunteerInfo(Activity activity, ResumeProjectInfo info) {
        bind(activity, info);
    }
}
