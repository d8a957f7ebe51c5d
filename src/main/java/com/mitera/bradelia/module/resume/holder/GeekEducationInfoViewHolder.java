/*
 * Fills one education row of a resume list from the bean inside a ResumeEduInfo: the school, an
 * optional year range, degree and major on one line, and the school experience, which is hidden
 * when empty.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One education entry: school, years, degree and major, and what the seeker did at school.
 */
public class GeekEducationInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView schoolView;
    private TextView timeRangeView;
    private TextView degreeMajorView;
    private TextView descView;

    public GeekEducationInfoViewHolder(View itemView) {
        super(itemView);
        schoolView = itemView.findViewById(R.id.tv_school);
        timeRangeView = itemView.findViewById(R.id.tv_time_range);
        degreeMajorView = itemView.findViewById(R.id.tv_degree_and_major);
        descView = itemView.findViewById(R.id.tv_edu_desc);
    }

    public void bind(Activity activity, ResumeEduInfo info) {
        EduBean bean = info == null ? null : info.bean;
        // Without a bean there is nothing to show, so no view is touched.
        if (bean == null) {
            return;
        }
        schoolView.setText(bean.school);
        // The range is formatted only when either date is above zero; with both dates at 0 the
        // view gets an empty string.
        timeRangeView.setText(bean.startDate > 0 || bean.endDate > 0 ? EducateExpUtil.formatYearRange(bean.startDate, bean.endDate) : "");
        // Degree and major are joined with " · " and empty ones drop out: a degree alone shows
        // with no separator, and if both are empty the line is empty.
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.degreeName)) parts.add(bean.degreeName);
        if (!TextUtils.isEmpty(bean.major)) parts.add(bean.major);
        degreeMajorView.setText(TextUtils.join(" · ", parts));
        GeekWorkInfoViewHolder.setTextOrGone(descView, bean.schoolExperience);
    }
}
