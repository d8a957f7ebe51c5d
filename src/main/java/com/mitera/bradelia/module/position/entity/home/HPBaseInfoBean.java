package com.mitera.bradelia.module.position.entity.home;

/**
 * TODO
 */
public class HPBaseInfoBean {
    public int viewType;

    public HPBaseInfoBean(int viewType) {
        this.viewType = viewType;
    }
}
