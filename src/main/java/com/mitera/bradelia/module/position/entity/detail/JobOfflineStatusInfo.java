package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 9: the notice that the job is offline.
 */
public class JobOfflineStatusInfo extends BaseJobInfoBean {
    public long jobId;

    public JobOfflineStatusInfo(long jobId) {
        super(9);
        this.jobId = jobId;
    }
}
