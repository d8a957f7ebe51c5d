/*
 * Sends a boss's interview invitation, or a change to an existing one, as a POST to a fixed URL;
 * the exposed fields are the parameters, and the reply reaches the callback as
 * BossInterviewPostResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS发起面试邀请
 */
public class BossInterviewPostRequest extends BaseApiRequest<BossInterviewPostResponse> {
    @Expose
    public long geekId;//牛人ID
    @Expose
    public long jobId;//职位ID
    @Expose
    public long expectId;//牛人期望ID
    @Expose
    public long appointmentTime;//面试时间
    @Expose
    public long interviewId;//修改已有面试时的面试ID
    @Expose
    public String addition;//附加信息
    @Expose
    public String bossPhone;//BOSS联系电话
    @Expose
    public int notifyGeek;//是否通知牛人

    /**
     * The callback goes to the base request, typed to this request's reply.
     */
    public BossInterviewPostRequest(HttpCallback<BossInterviewPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // A fixed constant, unlike BlockPayRequest, which builds its URL with AppConfig2.buildUrl.
        return AppConfig2.URL_BOSS_INTERVIEW_POST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
