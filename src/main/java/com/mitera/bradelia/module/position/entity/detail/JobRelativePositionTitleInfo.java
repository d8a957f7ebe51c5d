package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 17: the title above the related jobs.
 */
public class JobRelativePositionTitleInfo extends BaseJobInfoBean {

    public JobRelativePositionTitleInfo() {
        super(17);
    }
}
