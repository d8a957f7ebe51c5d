package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossProfileBean;

/**
 * The header of a headhunter's home page (type 1), with the count of the headhunter's jobs.
 */
public class HPHunterInfo extends HPBaseInfoBean {
    public ServerBossProfileBean bossProfile;
    public int jobCount;

    public HPHunterInfo(int viewType, ServerBossProfileBean bossProfile, int jobCount) {
        super(viewType);
        this.bossProfile = bossProfile;
        this.jobCount = jobCount;
    }
}
