/*
 * Defines a POST request to AppConfig2.URL_DH_LOGIN typed to DHLoginResponse, with the same
 * account, region and identity fields as DHCodeLoginRequest but a token and encryptedData in place
 * of a phone code; unset strings stay null.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DHLoginRequest extends BaseApiRequest<DHLoginResponse> {
    @Expose
    public String safeAccount;
    @Expose
    public String regionCode;
    @Expose
    public String identityType;
    @Expose
    public String token;
    @Expose
    public String encryptedData;

    public DHLoginRequest(HttpCallback<DHLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DH_LOGIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
