package com.mitera.bradelia.module.position.entity.home;

/**
 * One row of a boss's (or headhunter's) home page. Its viewType picks both the holder that the
 * adapter creates and the branch that binds it.
 */
public class HPBaseInfoBean {
    public int viewType;

    public HPBaseInfoBean(int viewType) {
        this.viewType = viewType;
    }
}
