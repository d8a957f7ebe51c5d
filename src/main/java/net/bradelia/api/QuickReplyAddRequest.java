/*
 * Posts a new quick reply with its title and content to the add endpoint, and receives a
 * QuickReplyAddResponse from the com.mitera.hunter package rather than this one.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import com.mitera.hunter.net.response.QuickReplyAddResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 新增快速回复
 */
public class QuickReplyAddRequest extends BaseApiRequest<QuickReplyAddResponse> {
    @Expose
    public String title;
    @Expose
    public String content;
    /**
     * actionType and fastReplyId go out alongside the text; neither is validated here, and both
     * stay null unless set.
     */
    @Expose
    public String actionType;
    @Expose
    public String fastReplyId;

    public QuickReplyAddRequest(HttpCallback<QuickReplyAddResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_QUICK_REPLY_ADD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
