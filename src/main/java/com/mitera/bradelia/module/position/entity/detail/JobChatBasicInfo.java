package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * The job title row of the quick-handle screen, with the boss and the company; the caller
 * picks the type (21).
 */
public class JobChatBasicInfo extends BaseJobInfoBean {
    public ServerJobBaseInfoBean job;
    public ServerBossBaseInfoBean boss;
    public ServerBrandComInfoBean brand;
    /** Whether the boss's online state is hidden. */
    public boolean isHideBossOnlineInfo;

    public JobChatBasicInfo(int viewType, ServerJobBaseInfoBean job, ServerBossBaseInfoBean boss, ServerBrandComInfoBean brand, boolean isHideBossOnlineInfo) {
        super(viewType);
        this.job = job;
        this.boss = boss;
        this.brand = brand;
        this.isHideBossOnlineInfo = isHideBossOnlineInfo;
    }
}
