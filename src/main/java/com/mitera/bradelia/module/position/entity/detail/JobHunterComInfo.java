/*
 * Type 16 row that pairs the client company's brand bean with the headhunter bean of the same job.
 * Unlike rows whose type the caller picks, this one fixes its view type at 16 in the constructor.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

/**
 * Type 16: the client company of a headhunter's job.
 */
public class JobHunterComInfo extends BaseJobInfoBean {
    public ServerBrandComInfoBean brand;
    public ServerJobHeadHunterInfoBean jobHunterBean;

    public JobHunterComInfo(ServerBrandComInfoBean brand, ServerJobHeadHunterInfoBean jobHunterBean) {
        super(16);
        this.brand = brand;
        this.jobHunterBean = jobHunterBean;
    }
}
