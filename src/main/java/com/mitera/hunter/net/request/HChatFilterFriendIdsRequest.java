/*
 * Fetches, by GET from bossFilterV2, the chat friend ids shown on a standalone filtered page. The
 * result is scoped by jobId and by the custom and system filter strings.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HChatFilterFriendIdsResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取独立过滤页面的聊天好友id
 */
public class HChatFilterFriendIdsRequest extends BaseApiRequest<HChatFilterFriendIdsResponse> {

    /**
     * Job the filter applies to; 0 if the caller leaves it unset.
     */
    @Expose
    public long jobId;

    @Expose
    public String customFilter;

    @Expose
    public String systemFilter;

    public HChatFilterFriendIdsRequest(HttpCallback<HChatFilterFriendIdsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.bossFilterV2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
