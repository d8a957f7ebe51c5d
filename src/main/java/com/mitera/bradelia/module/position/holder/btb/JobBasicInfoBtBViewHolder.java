package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.holder.ctb.JobBasicInfoCtBViewHolder;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * Basic job info on the boss's own job page. It shows the same name, salary and requirement rows
 * as the job seeker's view, bound through bind(Activity, JobBasicInfo); the boss's page hands the
 * job itself, whose rows are read into the summary that view reads.
 */
public class JobBasicInfoBtBViewHolder extends JobBasicInfoCtBViewHolder {

    public JobBasicInfoBtBViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Activity activity, JobBasicInfo jobBasicInfo) {
        JobBean job = jobBasicInfo.job;
        if (jobBasicInfo.serverJob == null && job != null) {
            ServerJobBaseInfoBean summary = new ServerJobBaseInfoBean();
            summary.jobId = job.id;
            summary.jobValidStatus = 1;
            summary.positionName = job.positionName;
            summary.salaryDesc = job.salaryDesc;
            summary.locationName = job.locationName;
            summary.businessDistrict = job.businessDistrict;
            summary.degreeName = job.degreeName;
            summary.experienceName = job.experienceName;
            jobBasicInfo.serverJob = summary;
        }
        super.bind(activity, jobBasicInfo);
    }
}
