package com.mitera.bradelia.module.position.entity.home;

/**
 * The title above the boss's jobs (type 3).
 */
public class HPJobListTitleInfo extends HPBaseInfoBean {
    public HPJobListTitleInfo(int viewType) {
        super(viewType);
    }
}
