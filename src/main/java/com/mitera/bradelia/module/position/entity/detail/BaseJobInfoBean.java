package com.mitera.bradelia.module.position.entity.detail;

/**
 * One row of the job detail list. Its viewType picks both the holder that the adapters create
 * and the branch that binds it.
 */
public class BaseJobInfoBean {
    public int viewType;

    public BaseJobInfoBean(int viewType) {
        this.viewType = viewType;
    }
}
