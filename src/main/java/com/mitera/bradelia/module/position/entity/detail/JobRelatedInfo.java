package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;

/**
 * The counts of the boss's own job (contacted, viewed, liked); the caller picks the type (2).
 */
public class JobRelatedInfo extends BaseJobInfoBean {
    public JobDetailBean jobDetailBean;

    public JobRelatedInfo(int viewType, JobDetailBean jobDetailBean) {
        super(viewType);
        this.jobDetailBean = jobDetailBean;
    }
}
