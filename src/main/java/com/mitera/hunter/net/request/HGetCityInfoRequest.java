/*
 * Looks up a city by name with a GET to commonCityInfo. The reply is typed as HGetCityResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetCityResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取城市信息
 */
public class HGetCityInfoRequest extends BaseApiRequest<HGetCityResponse> {

    /**
     * City name to look up; it is null unless the caller sets it.
     */
    @Expose
    public String name;

    public HGetCityInfoRequest(HttpCallback<HGetCityResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.commonCityInfo;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
