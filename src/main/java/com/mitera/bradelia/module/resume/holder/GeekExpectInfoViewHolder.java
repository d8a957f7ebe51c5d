/*
 * Shows a seeker's job expectation from the JobIntentBean inside a ResumeExpectInfo: position and
 * city on one line, the salary unless the info is flagged isDianZhangZpSource, and the industry
 * names. The industry row disappears when there are no names. bindExpectInfo only calls bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The seeker's job expectation: position and city, salary and industries.
 */
public class GeekExpectInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView jobAndCityView;
    private TextView salaryView;
    private TextView industryView;

    public GeekExpectInfoViewHolder(View itemView) {
        super(itemView);
        jobAndCityView = itemView.findViewById(R.id.tv_job_and_city);
        salaryView = itemView.findViewById(R.id.tv_salary);
        industryView = itemView.findViewById(R.id.tv_industry);
    }

    public void bind(ResumeExpectInfo info) {
        JobIntentBean bean = info == null ? null : info.bean;
        if (bean == null) {
            return;
        }
        // Position and city are joined with " · " and empty ones are left out, so a city alone
        // shows without a separator.
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.positionClassName)) parts.add(bean.positionClassName);
        if (!TextUtils.isEmpty(bean.locationName)) parts.add(bean.locationName);
        jobAndCityView.setText(TextUtils.join(" · ", parts));
        // A shop manager channel seeker shows no salary.
        salaryView.setText(info.isDianZhangZpSource ? "" : bean.salaryDesc);
        List<String> industries = new ArrayList<>();
        // Null levels and levels without a name are skipped; with industry A and one nameless
        // level, the line reads just A.
        if (!LList.isEmpty(bean.industryList)) {
            for (LevelBean level : bean.industryList) {
                if (level != null && !TextUtils.isEmpty(level.name)) industries.add(level.name);
            }
        }
        industryView.setText(TextUtils.join("、", industries));
        // Visibility is set on every bind, so a reused row that showed industries is hidden again
        // when this seeker has none.
        industryView.setVisibility(industries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Same as {@link #bind(ResumeExpectInfo)}. */
    public void bindExpectInfo(ResumeExpectInfo info) {
        bind(info);
    }
}
