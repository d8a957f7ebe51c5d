/*
 * Fetches one page of chat progress entries by GET from geekChatProgressList. The result is scoped
 * by session id, security id and a type code, and the reply is an HGetChatProgressListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetChatProgressListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取聊天进度列表
 */
public class HGetChatProgressListRequest extends BaseApiRequest<HGetChatProgressListResponse> {

    @Expose
    public String sessionId;

    /**
     * Page to fetch; it is 0 when the caller leaves it unset, so the caller sets it for each later
     * page.
     */
    @Expose
    public int page;

    @Expose
    public String securityId;

    @Expose
    public int type;

    public HGetChatProgressListRequest(HttpCallback<HGetChatProgressListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekChatProgressList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
