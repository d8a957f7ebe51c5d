/*
 * Wraps one tips string as an item with type code 12.
 */
package com.mitera.bradelia.module.position.entity.detail;

public class JobHiringTipsInfo extends BaseJobInfoBean {
    public String tips;

    public JobHiringTipsInfo(String tips) {
        super(12);
        this.tips = tips;
    }
}
