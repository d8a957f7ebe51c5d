/*
 * Asks for interview feedback by POST to a fixed AppConfig2 address and reads the reply as an
 * InterviewFeedbackResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 面试反馈
 */
public class BossInterviewFeedbackRequest extends BaseApiRequest<InterviewFeedbackResponse> {
    /**
     * Declares no fields to send, and hands the callback straight to BaseApiRequest.
     */
    public BossInterviewFeedbackRequest(HttpCallback<InterviewFeedbackResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_INTERVIEW_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
