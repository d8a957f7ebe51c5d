/*
 * Posts a boss's note on a candidate after an interview: the interview and candidate ids, a labels
 * string and free note text. It goes by POST to a fixed address, and the reply is a
 * BossInterviewMarkGeekResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 面试结束后备注牛人
 */
public class BossInterviewMarkGeekRequest extends BaseApiRequest<BossInterviewMarkGeekResponse> {
    @Expose
    public long interviewId;
    @Expose
    public long geekId;
    /**
     * labels is one String, not a list, so several labels have to arrive already packed into one
     * value.
     */
    @Expose
    public String labels;
    @Expose
    public String note;

    public BossInterviewMarkGeekRequest(HttpCallback<BossInterviewMarkGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_INTERVIEW_MARK_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
