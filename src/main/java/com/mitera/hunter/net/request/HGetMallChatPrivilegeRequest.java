/*
 * Describes a GET to HunterApiUrls.itemChatChat with one int parameter, from, typed for
 * HGetMallChatPrivilegeResponse. It has the same shape as HGetMallResumePrivilegeRequest, which
 * differs only in its URL and response type.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetMallChatPrivilegeResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:查询商城聊天权益数量
 */
public class HGetMallChatPrivilegeRequest extends BaseApiRequest<HGetMallChatPrivilegeResponse> {

    /**
     * As a primitive int, it is 0 unless the caller assigns it before the request is issued.
     */
    @Expose
    public int from;

    public HGetMallChatPrivilegeRequest(HttpCallback<HGetMallChatPrivilegeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemChatChat;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
