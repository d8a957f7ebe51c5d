package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

/**
 * Type 13: how the job seeker competes with the others who applied.
 */
public class JobCompetitiveInfo extends BaseJobInfoBean {
    /** Whether the job seeker has already chatted with the boss. */
    public boolean hasChat;
    public ServerCompetitiveInfoBean competitionBean;

    public JobCompetitiveInfo(boolean hasChat, ServerCompetitiveInfoBean competitionBean) {
        super(13);
        this.hasChat = hasChat;
        this.competitionBean = competitionBean;
    }
}
