package com.mitera.bradelia.module.position.entity.detail;

/**
 * A blank spacer at the end of the list (98); the caller gives the type.
 */
public class JobOverHeightInfo extends BaseJobInfoBean {

    public JobOverHeightInfo(int viewType) {
        super(viewType);
    }
}
