/*
 * POSTs a single messageId to the message-update endpoint, using a callback typed to
 * MessageRefreshResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MessageUpdateRequest extends BaseApiRequest<MessageRefreshResponse> {
    /**
     * This is a primitive long, so Gson writes an unset id as 0 rather than leaving it out.
     */
    @Expose
    public long messageId;

    public MessageUpdateRequest(com.lordera.http.request.HttpCallback<MessageRefreshResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MESSAGE_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
