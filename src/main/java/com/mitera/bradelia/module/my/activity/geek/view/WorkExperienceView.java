/*
 * Fills each row with "company · position" as its title and the date range below, through
 * ResumeLayoutView's join and formatDate.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.my.entity.WorkBean;

/**
 * The work experience section of the micro resume.
 */
public class WorkExperienceView extends ResumeLayoutView<WorkBean> {

    public WorkExperienceView(Context context) {
        super(context);
    }

    public WorkExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "工作经历";
    }

    @Override
    protected String getItemTitle(WorkBean bean) {
        // With no position name only the company shows, and with neither the title is empty.
        return join(bean.company, " · ", bean.positionName);
    }

    @Override
    protected String getItemDesc(WorkBean bean) {
        return join(formatDate(bean.startDate), " - ", formatDate(bean.endDate));
    }
}
