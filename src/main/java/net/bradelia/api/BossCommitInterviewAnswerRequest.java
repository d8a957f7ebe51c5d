/*
 * Posts the answer to an interview question together with the interview id. The reply is the plain
 * HttpResponse, so the caller gets only the base status back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 提交面试题答案接口
 */
public class BossCommitInterviewAnswerRequest extends BaseApiRequest<HttpResponse> {

    @Expose public long interviewId;   // 面试ID

    /**
     * For example, choices A and C are sent as "A;C".
     */
    @Expose public String answer;      // 答案，多选传分号间隔的String

    public BossCommitInterviewAnswerRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_COMMIT_INTERVIEW_ANSWER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
