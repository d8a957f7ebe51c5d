package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 28: the job's status row.
 */
public class JobStatusInfo extends BaseJobInfoBean {

    public JobStatusInfo() {
        super(28);
    }
}
