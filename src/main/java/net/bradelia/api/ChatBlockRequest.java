/*
 * POSTs one securityId string to the chat block address; the reply is typed as UnlockChatResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChatBlockRequest extends BaseApiRequest<UnlockChatResponse> {

    /**
     * A null value is not rejected by this class.
     */
    @Expose
    public String securityId;

    /**
     * The callback passes to the base constructor unchanged.
     */
    public ChatBlockRequest(HttpCallback<UnlockChatResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_BLOCK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
