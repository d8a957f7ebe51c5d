/*
 * Describes a GET to HunterApiUrls.jobProxyCompanyList with one string, queryName, typed for
 * HGetProxyCompanyListResponse. The caller sets queryName on a new instance before it is sent.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetProxyCompanyListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:代招企业列表
 */

public class HGetProxyCompanyListRequest extends BaseApiRequest<HGetProxyCompanyListResponse> {

    /**
     * It has no default, so an unset query stays null rather than becoming an empty string.
     */
    @Expose
    public String queryName;

    public HGetProxyCompanyListRequest(HttpCallback<HGetProxyCompanyListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobProxyCompanyList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
