package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

/**
 * Type 18: one of the other jobs related to this one.
 */
public class JobRelationPositionInfo extends BaseJobInfoBean {
    public ServerRelatedJobItemBean relatedJob;

    public JobRelationPositionInfo(ServerRelatedJobItemBean relatedJob) {
        super(18);
        this.relatedJob = relatedJob;
    }
}
