/*
 * Work row whose list holds the same bean type that BossWorkExpAdapter binds; the caller picks the
 * view type.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerBossWorkBean;

import java.util.List;

/**
 * The boss's work experience (type 9).
 */
public class HPBossWorkInfo extends HPBaseInfoBean {
    public List<ServerBossWorkBean> workList;

    public HPBossWorkInfo(int viewType, List<ServerBossWorkBean> workList) {
        super(viewType);
        this.workList = workList;
    }
}
