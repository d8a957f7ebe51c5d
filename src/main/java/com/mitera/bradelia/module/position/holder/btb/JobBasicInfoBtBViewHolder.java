package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.holder.ctb.JobBasicInfoCtBViewHolder;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * Basic job info on the boss's own job page. It shows the same name, salary and requirement rows
 * as the job seeker's view, bound through bind(Activity, JobBasicInfo).
 */
public class JobBasicInfoBtBViewHolder extends JobBasicInfoCtBViewHolder {

    public JobBasicInfoBtBViewHolder(View itemView) {
        super(itemView);
    }

    /** The boss's page carries the job itself: its rows are shown as the job seeker's summary. */
    @Override
    public void bind(Activity activity, JobBasicInfo jobBasicInfo) {
        JobBean job = jobBasicInfo.job;
        if (jobBasicInfo.serverJob == null && job != null) {
            ServerJobBaseInfoBean base = new ServerJobBaseInfoBean();
            base.jobId = job.id;
            base.jobValidStatus = job.isPositionDeleted() ? 0 : 1;
            base.positionName = job.positionName;
            base.salaryDesc = job.salaryDesc;
            base.locationName = job.locationName;
            base.businessDistrict = job.businessDistrict;
            base.experienceName = job.experienceName;
            base.degreeName = job.degreeName;
            jobBasicInfo.serverJob = base;
        }
        super.bind(activity, jobBasicInfo);
    }
}
