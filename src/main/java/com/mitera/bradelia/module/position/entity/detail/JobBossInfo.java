package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * Type 8: the boss card of a job. The job seeker's view fills the server beans; the boss's own
 * view fills user and jobDetail.
 */
public class JobBossInfo extends BaseJobInfoBean {
    public ServerBossBaseInfoBean serverBoss;
    public ServerJobBaseInfoBean serverJob;
    public ServerBrandComInfoBean serverBrand;
    /** The boss's comment shown to the job seeker who greeted, or "". */
    public String bossComment;
    public UserBean user;
    public JobDetailBean jobDetail;

    public JobBossInfo(ServerBossBaseInfoBean serverBoss, ServerJobBaseInfoBean serverJob, ServerBrandComInfoBean serverBrand, String bossComment) {
        super(8);
        this.serverBoss = serverBoss;
        this.serverJob = serverJob;
        this.serverBrand = serverBrand;
        this.bossComment = bossComment;
    }

    public JobBossInfo(int viewType, UserBean user, JobDetailBean jobDetail) {
        super(viewType);
        this.user = user;
        this.jobDetail = jobDetail;
    }
}
