/*
 * Posts the withdrawal of a post-interview complaint for one interview id, answered as an
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 面试后投诉的撤销请求
 */
public class BossWithdrawComplaintRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * This is the only input; left unset it is 0, so the interview id has to be assigned before
     * sending.
     */
    @Expose
    public long interviewId;

    public BossWithdrawComplaintRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_WITHDRAW_COMPLAINT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
