package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.GetJobDetailResponse;

/**
 * Type 30: the same job offered at several stores of the city.
 */
public class JobManyStoresInfo extends BaseJobInfoBean {
    public GetJobDetailResponse response;

    public JobManyStoresInfo(GetJobDetailResponse response) {
        super(30);
        this.response = response;
    }
}
