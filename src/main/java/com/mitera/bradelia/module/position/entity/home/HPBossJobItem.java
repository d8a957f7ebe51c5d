/*
 * One job row; isHunter travels with the job bean so that binding can tell a headhunter's job from
 * a boss's.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerJobItemBean;

/**
 * One job of the boss (type 4).
 */
public class HPBossJobItem extends HPBaseInfoBean {
    public ServerJobItemBean bean;
    public boolean isHunter;

    public HPBossJobItem(int viewType, ServerJobItemBean bean, boolean isHunter) {
        super(viewType);
        this.bean = bean;
        this.isHunter = isHunter;
    }
}
