/*
 * Describes a POST to HunterApiUrls.jobProxyCompanyBrand with one string, comName, typed for
 * HProxyCompanyBrandSelectResponse. HGetProxyComSuggestListRequest has the same field but sends it
 * by GET to another URL.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HProxyCompanyBrandSelectResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:代招企业品牌名称选择
 */
public class HProxyCompanyBrandSelectRequest extends BaseApiRequest<HProxyCompanyBrandSelectResponse> {

    /**
     * It is null unless the caller sets it, and this class does no checking of its value.
     */
    @Expose
    public String comName;

    public HProxyCompanyBrandSelectRequest(HttpCallback<HProxyCompanyBrandSelectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobProxyCompanyBrand;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
