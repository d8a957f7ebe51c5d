/*
 * Fetches the user's security information with a GET that carries no parameters. The result is
 * typed as GetUserSecurityResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserSecurityRequest extends BaseApiRequest<GetUserSecurityResponse> {
    /**
     * Builds the request without a callback.
     */
    public GetUserSecurityRequest() {
    }

    /**
     * Passes the callback to the base class for the typed result.
     */
    public GetUserSecurityRequest(HttpCallback<GetUserSecurityResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_SECURITY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
