/*
 * POSTs the friendIds string to the message-read endpoint, using a callback typed to
 * MessageReadResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MessageReadRequest extends BaseApiRequest<MessageReadResponse> {
    /**
     * The field is a single String rather than a list, so the caller must join several ids into
     * one value before assigning it.
     */
    @Expose
    public String friendIds;

    public MessageReadRequest(com.lordera.http.request.HttpCallback<MessageReadResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MESSAGE_READ;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
