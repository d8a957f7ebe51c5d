package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossProfileBean;

/**
 * The header of a boss's home page (type 0), with the count of the boss's jobs.
 */
public class HPBossInfo extends HPBaseInfoBean {
    public ServerBossProfileBean bossProfile;
    public int jobCount;

    public HPBossInfo(int viewType, ServerBossProfileBean bossProfile, int jobCount) {
        super(viewType);
        this.bossProfile = bossProfile;
        this.jobCount = jobCount;
    }
}
