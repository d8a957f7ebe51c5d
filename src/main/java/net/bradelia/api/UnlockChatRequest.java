/*
 * Posts a securityId to one fixed URL and reads the reply as UnlockChatResponse; the id is the
 * only input.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 聊天解锁 <Request>
 */
public class UnlockChatRequest extends BaseApiRequest<UnlockChatResponse> {

    /**
     * A String that stays null unless assigned before the request is executed.
     */
    @Expose
    public String securityId;

    public UnlockChatRequest(HttpCallback<UnlockChatResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UNLOCK_CHAT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
