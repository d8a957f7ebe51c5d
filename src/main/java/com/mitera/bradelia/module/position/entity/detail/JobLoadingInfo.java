package com.mitera.bradelia.module.position.entity.detail;

/**
 * The row shown while the job loads (99); the caller gives the type.
 */
public class JobLoadingInfo extends BaseJobInfoBean {

    public JobLoadingInfo(int viewType) {
        super(viewType);
    }
}
