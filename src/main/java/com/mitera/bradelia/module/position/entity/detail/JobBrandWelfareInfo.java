/*
 * Type 27 row holding the brand's welfare list; the constructor keeps the caller's list object
 * itself, not a copy.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBrandWelfareBean;

import java.util.List;

/**
 * Type 27: the welfare items of the company brand.
 */
public class JobBrandWelfareInfo extends BaseJobInfoBean {
    public List<ServerBrandWelfareBean> brandWelfareList;

    public JobBrandWelfareInfo(List<ServerBrandWelfareBean> brandWelfareList) {
        super(27);
        this.brandWelfareList = brandWelfareList;
    }
}
