/*
 * Loads one page of evaluations with a GET to userEvaluationList and parses HunterEvaluateResponse
 * for the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterEvaluateResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * HunterHomeGeekEvaluateListRequest shares this response type, but this class sends no hunterId,
 * only page, which holds 0 if unset.
 */
public class HunterHomeEvaluateListRequest extends BaseApiRequest<HunterEvaluateResponse> {
    // 页码
    @Expose
    public int page;

    public HunterHomeEvaluateListRequest(HttpCallback<HunterEvaluateResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.userEvaluationList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
