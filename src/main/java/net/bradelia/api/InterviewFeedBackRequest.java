/*
 * Defines a POST to URL_INTERVIEW_FEEDBACK that pairs an interview id with free-text feedback,
 * typed to SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewFeedBackRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long interviewId;

    @Expose
    public String feedback;

    public InterviewFeedBackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERVIEW_FEEDBACK;
    }
}
