/*
 * Opens a chat session by a GET to geekChat. It passes the job, an item type, the source code, a
 * greeting message and the session and security ids, and the reply is a
 * HunterCreateFriendResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterCreateFriendResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 创建聊天session
 */
public class HCreateFriendRequest extends BaseApiRequest<HunterCreateFriendResponse> {
    @Expose
    public long jobId;
    @Expose
    public int itemType;
    @Expose
    public int from;
    /**
     * Greeting text; it is null unless the caller supplies one.
     */
    @Expose
    public String greetingMsg;
    @Expose
    public String sessionId;
    @Expose
    public String securityId;
    public HCreateFriendRequest(HttpCallback<HunterCreateFriendResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekChat;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
