/*
 * Posts a complaint text about one interview and reads the reply as a plain HttpResponse, so only
 * the base status comes back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 申诉接口
 */
public class BossComplainRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Names the interview the complaint is about; it has the same layout as
     * BossCommitInterviewAnswerRequest.
     */
    @Expose public long interviewId;   // 面试ID

    @Expose public String content;    // 申诉内容

    public BossComplainRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_COMPLAIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
