/*
 * Pairs a server boss record with a server job record as an item with type code 14.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class JobHunterInfo extends BaseJobInfoBean {
    public ServerBossBaseInfoBean user;
    public ServerJobBaseInfoBean job;

    public JobHunterInfo(ServerBossBaseInfoBean user, ServerJobBaseInfoBean job) {
        super(14);
        this.user = user;
        this.job = job;
    }
}
