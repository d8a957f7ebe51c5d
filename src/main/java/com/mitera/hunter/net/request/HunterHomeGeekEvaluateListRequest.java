/*
 * Loads one page of evaluations for the hunter named by hunterId with a GET to evaluationList,
 * parsing HunterEvaluateResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterEvaluateResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterHomeGeekEvaluateListRequest extends BaseApiRequest<HunterEvaluateResponse> {

    // 页码
    @Expose
    public int page;
    /**
     * Left unset, hunterId holds 0, as page does, so callers set both before each page load.
     */
    @Expose
    public long hunterId;

    public HunterHomeGeekEvaluateListRequest(HttpCallback<HunterEvaluateResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.evaluationList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
