/*
 * Requests one page of people search results with a GET, passing page, pageSize and a filter
 * string. HSearchGeekListResponse is parsed for the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HSearchGeekListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Left unset, page and pageSize hold 0 and filterParams holds null. filterParams is a single
 * String, so any structured filter must be encoded into it by the caller.
 */
public class HSearchGeekListRequest extends BaseApiRequest<HSearchGeekListResponse> {
    // 每页条数
    @Expose
    public int pageSize;
    // 页号
    @Expose
    public int page;
    //过滤参数
    @Expose
    public String filterParams;

    public HSearchGeekListRequest(HttpCallback<HSearchGeekListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.searchGeekList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
