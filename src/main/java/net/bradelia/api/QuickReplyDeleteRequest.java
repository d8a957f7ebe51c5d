/*
 * Deletes one quick reply by POSTing its fastReplyId, the same string id field that
 * QuickReplyAddRequest carries, and expects an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 快速回复删除
 */
public class QuickReplyDeleteRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String fastReplyId;

    public QuickReplyDeleteRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_QUICK_REPLY_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
