/*
 * Defines a GET request to AppConfig2.URL_DISCARD_LAST_MESSAGE whose reply is read as
 * ResultStringResponse; the class declares no fields, so it adds no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DiscardLastMessageRequest extends BaseApiRequest<ResultStringResponse> {
    public DiscardLastMessageRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DISCARD_LAST_MESSAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
