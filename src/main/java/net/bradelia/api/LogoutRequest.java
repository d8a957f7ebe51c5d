/*
 * Sends a POST to the logout endpoint without declaring any fields of its own, using a callback
 * typed to ResultStringResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LogoutRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * The constructor only forwards the callback; there is nothing else to set before sending.
     */
    public LogoutRequest(HttpCallback<ResultStringResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_LOGOUT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
