/*
 * Defines a POST to URL_INTERVIEW_ACCEPT_OR_REJECT that names an interview and a resume and sends
 * a status code. Its callback receives an InterviewAcceptOrRejectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewAcceptOrRejectRequest extends BaseApiRequest<InterviewAcceptOrRejectResponse> {

    @Expose
    public long interviewId;

    @Expose
    public long resumeId;

    @Expose
    public int status;

    public InterviewAcceptOrRejectRequest(HttpCallback<InterviewAcceptOrRejectResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERVIEW_ACCEPT_OR_REJECT;
    }
}
