/*
 * Fetches the chat benefits by GET from itemChat with no parameters, typed as
 * HGeChatItemsResponse. The same endpoint also backs HGetChatPrivilegeRequest and
 * HExChangeJobListRequest, each with its own response type.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGeChatItemsResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取开聊权益
 */
public class HGeChatItemsRequest extends BaseApiRequest<HGeChatItemsResponse> {

    public HGeChatItemsRequest(HttpCallback<HGeChatItemsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemChat;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
