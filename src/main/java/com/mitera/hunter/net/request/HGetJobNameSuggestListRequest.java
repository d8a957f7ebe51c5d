/*
 * Describes a GET call to HunterApiUrls.jobNameSuggest that carries one field, name. The
 * constructor hands its callback to BaseApiRequest, and the callback is typed for
 * HGetJobNameSuggestListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetJobNameSuggestListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:职位联想搜索
 */
public class HGetJobNameSuggestListRequest extends BaseApiRequest<HGetJobNameSuggestListResponse> {

    @Expose
    public String name;

    public HGetJobNameSuggestListRequest(HttpCallback<HGetJobNameSuggestListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobNameSuggest;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
