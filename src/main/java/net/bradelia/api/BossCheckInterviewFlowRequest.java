/*
 * Checks one interview's flow by sending its interviewId in a GET to the AppConfig2 endpoint; the
 * outcome is parsed as BossCheckInterviewFlowResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 检测面试流程接口
 */
public class BossCheckInterviewFlowRequest extends BaseApiRequest<BossCheckInterviewFlowResponse> {

    /**
     * The interview to check; it stays at Java's default of 0 if the caller never sets it.
     */
    @Expose
    public long interviewId;

    public BossCheckInterviewFlowRequest(HttpCallback<BossCheckInterviewFlowResponse> callback) {
        super(callback);
    }

    /**
     * Constructor without a callback, for building the request first.
     */
    public BossCheckInterviewFlowRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHECK_INTERVIEW_FLOW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
