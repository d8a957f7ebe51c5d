package com.mitera.bradelia.module.position.entity.detail;

/**
 * The row shown when the job could not be loaded (100); the caller gives the type.
 */
public class JobLoadFailedInfo extends BaseJobInfoBean {

    public JobLoadFailedInfo(int viewType) {
        super(viewType);
    }
}
