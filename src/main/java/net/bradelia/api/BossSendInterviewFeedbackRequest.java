/*
 * Posts the feedback a boss gives on an interview: the interview id, an int feedback code and a
 * first flag. The reply is a BossSendInterviewFeedbackResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 发送面试反馈
 */
public class BossSendInterviewFeedbackRequest extends BaseApiRequest<BossSendInterviewFeedbackResponse> {
    @Expose
    public long interviewId;
    @Expose
    public int feedback;
    /**
     * first is a primitive boolean, so it cannot be null and reads false unless set.
     */
    @Expose
    public boolean first;

    public BossSendInterviewFeedbackRequest(HttpCallback<BossSendInterviewFeedbackResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
