/*
 * Describes a POST call that withdraws the job seeker's interview record given by interviewId; the
 * callback receives an InterviewWithdrawResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewWithdrawRequest extends BaseApiRequest<InterviewWithdrawResponse> {
    /**
     * Stays 0 unless the caller sets it before sending, since a long field defaults to zero.
     */
    @Expose
    public long interviewId; // 求职者约面记录ID

    public InterviewWithdrawRequest(HttpCallback<InterviewWithdrawResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INTERVIEW_WITHDRAW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
