/*
 * Holds basic job data for a detail item in one of two shapes: a server job with a hunter flag
 * under type code 3, or a JobBean under a caller-chosen type.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class JobBasicInfo extends BaseJobInfoBean {
    public boolean isHunter;
    public ServerJobBaseInfoBean serverJob;
    public JobBean job;

    public JobBasicInfo(ServerJobBaseInfoBean job, boolean isHunter) {
        super(3);
        this.serverJob = job;
        this.isHunter = isHunter;
    }

    public JobBasicInfo(int type, JobBean job) {
        super(type);
        this.job = job;
    }
}
