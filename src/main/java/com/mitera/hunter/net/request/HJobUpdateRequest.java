/*
 * Describes a POST to HunterApiUrls.jobUpdate, typed for HJobUpdateResponse. The class declares no
 * fields, so the content of the call is not defined here.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobUpdateResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:职位信息更新
 */
public class HJobUpdateRequest extends BaseApiRequest<HJobUpdateResponse> {

    public HJobUpdateRequest(HttpCallback<HJobUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobUpdate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
