/*
 * Describes a GET to HunterApiUrls.itemJobExposureBar with no parameters, typed for
 * HJobExposureTipResponse. The callback given to the constructor is its only state and goes
 * straight to BaseApiRequest.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobExposureTipResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:职位曝光提示条
 */
public class HJobExposureTipRequest extends BaseApiRequest<HJobExposureTipResponse> {

    public HJobExposureTipRequest(HttpCallback<HJobExposureTipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemJobExposureBar;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
