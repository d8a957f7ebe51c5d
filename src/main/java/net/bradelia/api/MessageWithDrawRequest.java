/*
 * POSTs a messageId together with an integer domain to the message-withdraw endpoint, using a
 * callback typed to SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MessageWithDrawRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Both fields are primitives, so Gson writes each one even when it is left at its default of
     * 0.
     */
    @Expose
    public int domain;
    @Expose
    public long messageId;

    public MessageWithDrawRequest(com.lordera.http.request.HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MESSAGE_WITHDRAW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
