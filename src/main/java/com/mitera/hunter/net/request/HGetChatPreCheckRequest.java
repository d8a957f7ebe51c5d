/*
 * Sends the job, the source code and the security id by GET to geekChatPre to learn whether an
 * order dialog should be shown. The answer comes back as HGetChatPreCheckResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetChatPreCheckResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 *  判断是否展示下单对话框
 */
public class HGetChatPreCheckRequest extends BaseApiRequest<HGetChatPreCheckResponse> {

    @Expose
    public long jobId;

    /**
     * Source code of the calling page; 0 if the caller leaves it unset.
     */
    @Expose
    public int from;

    @Expose
    public String securityId;

    public HGetChatPreCheckRequest(HttpCallback<HGetChatPreCheckResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekChatPre;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
