/*
 * Fills each row with "project name · role" as its title and the date range below. join drops a
 * missing part together with its separator.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.my.entity.ProjectBean;

/**
 * The project experience section of the micro resume.
 */
public class ProjectExperienceView extends ResumeLayoutView<ProjectBean> {

    public ProjectExperienceView(Context context) {
        super(context);
    }

    public ProjectExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "项目经历";
    }

    @Override
    protected String getItemTitle(ProjectBean bean) {
        return join(bean.projectName, " · ", bean.projectRole);
    }

    @Override
    protected String getItemDesc(ProjectBean bean) {
        // These fields are startData and endData. A start of 202003 with end 0 reads "2020.03",
        // because join drops the empty end and the dash.
        return join(formatDate(bean.startData), " - ", formatDate(bean.endData));
    }
}
