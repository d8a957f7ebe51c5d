package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * Type 29: the company card shown with the brand pictures.
 */
public class JobComFrontInfo extends BaseJobInfoBean {
    public ServerBrandComInfoBean brand;
    /** A store-manager job: the card does not open the company page. */
    public boolean isDianZhangZpJob;
    public boolean blueCollarPosition;

    public JobComFrontInfo(ServerBrandComInfoBean brand, boolean isDianZhangZpJob, boolean blueCollarPosition) {
        super(29);
        this.brand = brand;
        this.isDianZhangZpJob = isDianZhangZpJob;
        this.blueCollarPosition = blueCollarPosition;
    }
}
