/*
 * Describes a GET call that fetches the interview invitation between one geek and one boss. It
 * sends bossId and geekId, expects a GetInterviewResponse, and hands the constructor's callback to
 * the base request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】获取牛人对同老板的面试邀约信息
 */
public class GetInterviewRequest extends BaseApiRequest<GetInterviewResponse> {
    //	老板ID
    @Expose
    public long bossId;
    //	牛人ID
    @Expose
    public long geekId;

    public GetInterviewRequest(HttpCallback<GetInterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed constant. Both ids stay 0 unless the caller sets them before the
        // request is sent.
        return AppConfig2.URL_GET_INTERVIEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
