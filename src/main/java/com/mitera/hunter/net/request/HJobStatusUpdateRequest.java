/*
 * Describes a POST to HunterApiUrls.jobStatusUpdate that pairs a long jobId with an int jobStatus,
 * typed for HJobStatusUpdateResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobStatusUpdateResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位状态管理
 */
public class HJobStatusUpdateRequest extends BaseApiRequest<HJobStatusUpdateResponse> {
    @Expose
    public long jobId;
    /**
     * This is an int code, and the class defines no allowed values, so the caller has to pass one
     * the endpoint accepts.
     */
    @Expose
    public int  jobStatus;

    public HJobStatusUpdateRequest(HttpCallback<HJobStatusUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobStatusUpdate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
