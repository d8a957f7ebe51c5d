/*
 * Describes a POST to the interviewFeedback URL that sends an interviewId and an int feedback
 * value and expects HunterInterviewFeedbackResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterInterviewFeedbackResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterInterviewFeedBackRequest extends BaseApiRequest<HunterInterviewFeedbackResponse> {
    @Expose
    public long interviewId;
    /**
     * Any int is accepted here; this class defines no allowed set of values.
     */
    @Expose
    public int feedback;

    public HunterInterviewFeedBackRequest(HttpCallback<HunterInterviewFeedbackResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewFeedback;
    }

    /**
     * This request uses POST, while the status, detail and cancel requests above use GET.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
