/*
 * A POST request for logging in with a code. It declares no exposed fields of its own, and the
 * reply is parsed into UserCodeLoginResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UserCodeLoginRequest extends BaseApiRequest<UserCodeLoginResponse> {

    public UserCodeLoginRequest(HttpCallback<UserCodeLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_CODE_LOGIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
