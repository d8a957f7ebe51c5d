/*
 * Binds one related-job row. It hides the row when the info carries no job; otherwise it fills the
 * name, the salary and a brand-plus-city line, and sets a click that opens BossJobActivity for
 * that job.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

/**
 * 相似职位 Holder: one related job (name, salary, company and city); a click opens its detail.
 */
public class JobRelativePositionsViewHolder extends RecyclerView.ViewHolder {

    private MTextView jobNameView;
    private MTextView salaryView;
    private MTextView companyView;

    public JobRelativePositionsViewHolder(View itemView) {
        super(itemView);
        jobNameView = itemView.findViewById(R.id.tv_relative_job_name);
        salaryView = itemView.findViewById(R.id.tv_relative_job_salary);
        companyView = itemView.findViewById(R.id.tv_relative_job_company);
    }

    public void bindPositions(final Activity activity, JobRelationPositionInfo info) {
        final ServerRelatedJobItemBean job = info.relatedJob;
        // Visibility is reset on every bind, since a recycled row may have been hidden for an item
        // without a job.
        if (job == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        jobNameView.setText(job.jobName);
        salaryView.setText(job.salaryDesc);
        // Uses whichever of brand and city is present; with both, for example brand "Brand" and
        // city "City", it shows "Brand · City".
        companyView.setText(job.cityName == null ? job.brandName
                : (job.brandName == null ? job.cityName : job.brandName + " · " + job.cityName));
        // A new listener on each bind captures the current job, so a recycled row never opens the
        // job it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamBean paramBean = new ParamBean();
                // Only the job id, security id and lid are passed; no boss id is set here.
                paramBean.jobId = job.jobId;
                paramBean.securityId = job.securityId;
                paramBean.lid = job.lid;
                BossJobActivity.start(activity, paramBean);
            }
        });
    }
}
