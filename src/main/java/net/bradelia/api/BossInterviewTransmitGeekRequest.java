/*
 * Posts a request to pass an interviewed candidate on to a colleague or superior. It carries the
 * interview id, the mate id, a type, a share message and a shareChat int, and the reply is a
 * BossInterviewTransmitGeekResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 将面试牛人推荐给同事或上级
 */
public class BossInterviewTransmitGeekRequest extends BaseApiRequest<BossInterviewTransmitGeekResponse> {
    @Expose
    public long interviewId;
    @Expose
    public long mateId;
    /**
     * type and shareChat are plain ints that this class never checks, so any value goes out as
     * set, and an unset one stays 0.
     */
    @Expose
    public int type;
    @Expose
    public String shareMessage;
    @Expose
    public int shareChat;

    public BossInterviewTransmitGeekRequest(HttpCallback<BossInterviewTransmitGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_INTERVIEW_TRANSMIT_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
