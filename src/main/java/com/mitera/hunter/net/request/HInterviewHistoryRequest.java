/*
 * Describes a GET to HunterApiUrls.interviewHistory keyed by appointmentTime, typed for
 * HInterviewHistoryResponse. Unlike the other requests here, its constructor takes an
 * ApiRequestCallback rather than an HttpCallback, so callers must supply that type.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.bean.interview.HInterviewHistoryResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * @描述:历史面试安排列表
 */
public class HInterviewHistoryRequest extends BaseApiRequest<HInterviewHistoryResponse> {
    /**
     * A long that stays 0 unless the caller sets it.
     */
    @Expose
    public long appointmentTime;

    public HInterviewHistoryRequest(ApiRequestCallback<HInterviewHistoryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewHistory;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
