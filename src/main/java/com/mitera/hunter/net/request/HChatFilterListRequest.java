/*
 * Fetches the chat filter option layout by GET from friendFilterLayoutV2. It declares no
 * parameters, so the callback is all that is needed to build it.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterChatFilterListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 聊天筛选选项列表
 */
public class HChatFilterListRequest extends BaseApiRequest<HunterChatFilterListResponse> {

    public HChatFilterListRequest(HttpCallback<HunterChatFilterListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.friendFilterLayoutV2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
