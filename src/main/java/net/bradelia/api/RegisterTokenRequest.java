/*
 * Registers a token with the server by POST and returns a RegisterTokenResponse. It sends the
 * token string together with a type and a sysType, all filled in by the caller.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class RegisterTokenRequest extends BaseApiRequest<RegisterTokenResponse> {

    @Expose
    public String type;

    /**
     * Passed through as given, so an empty or null token is not rejected in this class.
     */
    @Expose
    public String token;

    @Expose
    public String sysType;

    public RegisterTokenRequest(HttpCallback<RegisterTokenResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_REGISTER_TOKEN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
