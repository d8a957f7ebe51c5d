/*
 * Fills each row with the school as its title and, below it, "major · degree  start - end". Parts
 * left empty by join are dropped.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.my.entity.EduBean;

/**
 * The education section of the micro resume.
 */
public class EducateExperienceView extends ResumeLayoutView<EduBean> {

    public EducateExperienceView(Context context) {
        super(context);
    }

    public EducateExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "教育经历";
    }

    @Override
    protected String getItemTitle(EduBean bean) {
        return bean.school;
    }

    @Override
    protected String getItemDesc(EduBean bean) {
        // With startDate 201509 and endDate -1 the dates read "2015.09 - 至今". With no major, the
        // degree stands alone before them.
        return join(join(bean.major, " · ", bean.degreeName), "  ",
                join(formatDate(bean.startDate), " - ", formatDate(bean.endDate)));
    }
}
