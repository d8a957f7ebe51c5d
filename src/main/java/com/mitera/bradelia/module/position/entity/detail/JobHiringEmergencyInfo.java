/*
 * Item with type code 1 whose one-key resume info is set after construction.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;

public class JobHiringEmergencyInfo extends BaseJobInfoBean {
    public ServerOneKeySendResumeInfoBean oneKeyResumeInfo;

    public JobHiringEmergencyInfo() {
        super(1);
    }

    /**
     * Returns this so creation and setting chain in one expression.
     */
    public JobHiringEmergencyInfo setoneKeyResumeInfo(ServerOneKeySendResumeInfoBean oneKeyResumeInfo) {
        this.oneKeyResumeInfo = oneKeyResumeInfo;
        return this;
    }
}
