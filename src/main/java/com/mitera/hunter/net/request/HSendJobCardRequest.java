/*
 * POSTs the chat partner's securityId and geekId together with jid to geekChatJobChange. The reply
 * is a plain HttpResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * jid may be left null, and its comment gives that a meaning, so callers should not substitute
 * another value for it.
 */
public class HSendJobCardRequest extends BaseApiRequest<HttpResponse> {
    // 加密后的communicate uid
    @Expose
    public String securityId;
    @Expose
    public String geekId;
    // 需要替换的岗位为null时，表示不在职
    @Expose
    public String jid;

    public HSendJobCardRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekChatJobChange;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
