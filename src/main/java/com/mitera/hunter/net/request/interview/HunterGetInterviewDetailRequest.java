/*
 * Describes a GET call to the interviewDetail URL that sends an interviewId plus an int from value
 * and returns HunterGetInterviewDetailResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterGetInterviewDetailResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterGetInterviewDetailRequest extends BaseApiRequest<HunterGetInterviewDetailResponse> {
    @Expose
    public long interviewId;
    /**
     * An int with no range check here; like interviewId, it keeps its default of 0 if the caller
     * never assigns it.
     */
    @Expose
    public int from;

    public HunterGetInterviewDetailRequest(HttpCallback<HunterGetInterviewDetailResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewDetail;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
