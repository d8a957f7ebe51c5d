/*
 * Describes a POST to HunterApiUrls.messageWithdraw that carries messageId and domain. It is typed
 * for the plain HttpResponse, so callers get no response class specific to this endpoint.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @描述:消息撤回
 */
public class HMessageWithDrawRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long messageId;
    /**
     * An int that stays 0 unless it is set alongside messageId.
     */
    @Expose
    public int  domain;

    public HMessageWithDrawRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.messageWithdraw;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
