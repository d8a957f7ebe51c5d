/*
 * Defines a POST request to AppConfig2.URL_DH_CODE_LOGIN typed to DHCodeLoginResponse; the
 * callback is passed straight to BaseApiRequest, and the four @Expose strings, null until set,
 * carry the account, region, identity type and phone code.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DHCodeLoginRequest extends BaseApiRequest<DHCodeLoginResponse> {
    @Expose
    public String safeAccount;
    @Expose
    public String regionCode;
    @Expose
    public String identityType;
    @Expose
    public String phoneCode;

    public DHCodeLoginRequest(HttpCallback<DHCodeLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DH_CODE_LOGIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
