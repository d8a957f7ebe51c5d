/*
 * POSTs a fastReplyId to fastreplyDelete to remove that quick reply and reports a plain
 * HttpResponse through the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * The id is the same String used by QuickReplyAddRequest and, joined with others, by
 * QuickReplySortRequest.
 */
public class QuickReplyDeleteRequest extends BaseApiRequest<HttpResponse> {
    // 常用短语编号
    @Expose
    public String fastReplyId;

    public QuickReplyDeleteRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.fastreplyDelete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
