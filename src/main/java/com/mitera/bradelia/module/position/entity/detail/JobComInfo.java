package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * Type 7: the company card of a job. The job seeker's view fills brand; the boss's own view
 * fills user and jobDetail.
 */
public class JobComInfo extends BaseJobInfoBean {
    public ServerBrandComInfoBean brand;
    /** A store-manager job: the card does not open the company page. */
    public boolean isDianZhangZpJob;
    public boolean blueCollarPosition;
    public UserBean user;
    public JobDetailBean jobDetail;

    public JobComInfo(ServerBrandComInfoBean brand, boolean isDianZhangZpJob, boolean blueCollarPosition) {
        super(7);
        this.brand = brand;
        this.isDianZhangZpJob = isDianZhangZpJob;
        this.blueCollarPosition = blueCollarPosition;
    }

    public JobComInfo(int viewType, UserBean user, JobDetailBean jobDetail) {
        super(viewType);
        this.user = user;
        this.jobDetail = jobDetail;
    }
}
