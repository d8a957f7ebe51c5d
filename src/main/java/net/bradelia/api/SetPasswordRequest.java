/*
 * POSTs a new account password to the set-password address and types the reply as
 * SetPasswordResponse for the callback passed at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SetPasswordRequest extends BaseApiRequest<SetPasswordResponse> {

    /**
     * Held as a plain String field on the request object.
     */
    @Expose
    public String password;

    public SetPasswordRequest(HttpCallback<SetPasswordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SET_PASSWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
