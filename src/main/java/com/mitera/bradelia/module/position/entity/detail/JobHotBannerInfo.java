package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobHeadInfoBean;

/**
 * The banner at the top of the boss's own job; the caller picks the type (1).
 */
public class JobHotBannerInfo extends BaseJobInfoBean {
    public ServerJobHeadInfoBean headInfoBean;
    public JobBean job;

    public JobHotBannerInfo(int viewType, ServerJobHeadInfoBean headInfoBean, JobBean job) {
        super(viewType);
        this.headInfoBean = headInfoBean;
        this.job = job;
    }
}
