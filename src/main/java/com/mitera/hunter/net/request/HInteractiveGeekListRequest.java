/*
 * Describes a GET to HunterApiUrls.geekInteractionList with a single page number, typed for
 * HInteractiveGeekListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HInteractiveGeekListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:人才互动推荐牛人
 */
public class HInteractiveGeekListRequest extends BaseApiRequest<HInteractiveGeekListResponse> {

    /**
     * It starts at 0 unless the caller assigns the page to fetch before sending.
     */
    @Expose
    public int page;

    public HInteractiveGeekListRequest(HttpCallback<HInteractiveGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekInteractionList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
