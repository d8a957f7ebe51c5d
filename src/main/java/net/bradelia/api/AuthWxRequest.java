/*
 * Describes a POST request to URL_AUTH_WX whose only @Expose field is code, with the reply typed
 * as AuthWxResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AuthWxRequest extends BaseApiRequest<AuthWxResponse> {

    /**
     * Passed on unchanged; this class does nothing with it.
     */
    @Expose
    public String code;

    public AuthWxRequest(HttpCallback<AuthWxResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_AUTH_WX;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
