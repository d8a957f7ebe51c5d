package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

/**
 * Type 15: what the headhunter's client asks of the candidate.
 */
public class JobHunterRequiresInfo extends BaseJobInfoBean {
    public ServerJobHeadHunterInfoBean jobHunterBean;

    public JobHunterRequiresInfo(ServerJobHeadHunterInfoBean jobHunterBean) {
        super(15);
        this.jobHunterBean = jobHunterBean;
    }
}
