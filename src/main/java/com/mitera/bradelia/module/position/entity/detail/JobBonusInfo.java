package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 25: the performance pay of the job.
 */
public class JobBonusInfo extends BaseJobInfoBean {
    public String bonusDesc;

    public JobBonusInfo(String bonusDesc) {
        super(25);
        this.bonusDesc = bonusDesc;
    }
}
