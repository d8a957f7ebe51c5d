/*
 * Describes a GET to HunterApiUrls.commonCompanySuggest with a single string, comName, typed for
 * HGetProxyComSuggestListResponse. HProxyCompanyBrandSelectRequest has the same field but posts it
 * to a different URL.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetProxyComSuggestListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:被代招企业名称联想数据
 */

public class HGetProxyComSuggestListRequest extends BaseApiRequest<HGetProxyComSuggestListResponse> {

    /**
     * It is null until the caller sets it, and this class does no checking of its value.
     */
    @Expose
    public String comName;

    public HGetProxyComSuggestListRequest(HttpCallback<HGetProxyComSuggestListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.commonCompanySuggest;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
