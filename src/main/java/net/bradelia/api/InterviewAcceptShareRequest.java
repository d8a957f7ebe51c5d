/*
 * Defines a POST to URL_INTERVIEW_ACCEPT_SHARE with an interview id and an interview type, typed
 * to InterviewAcceptShareResponse for its callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewAcceptShareRequest extends BaseApiRequest<InterviewAcceptShareResponse> {
    @Expose
    public long interviewId;

    @Expose
    public int interviewType;

    public InterviewAcceptShareRequest(HttpCallback<InterviewAcceptShareResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERVIEW_ACCEPT_SHARE;
    }
}
