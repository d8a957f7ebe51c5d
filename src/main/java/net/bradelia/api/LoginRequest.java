/*
 * POSTs account, password, regionCode and identity to the login endpoint, using a callback typed
 * to LoginResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LoginRequest extends BaseApiRequest<LoginResponse> {
    @Expose
    public String account;
    @Expose
    public int identity;
    @Expose
    public String password;
    @Expose
    public String regionCode;

    public LoginRequest(com.lordera.http.request.HttpCallback<LoginResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_LOGIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
