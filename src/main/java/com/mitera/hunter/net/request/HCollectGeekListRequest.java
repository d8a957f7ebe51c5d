/*
 * Fetches one page of saved candidate resumes by GET from geekResumeCollectList. The caller
 * chooses the page through the page field.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HCollectGeekListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 收藏列表
 */
public class HCollectGeekListRequest extends BaseApiRequest<HCollectGeekListResponse> {

    /**
     * Page number to fetch; it is 0 when the caller leaves it unset.
     */
    @Expose
    public int page;

    public HCollectGeekListRequest(HttpCallback<HCollectGeekListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekResumeCollectList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
