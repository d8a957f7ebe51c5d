/*
 * A GET request with no parameters of its own that checks the user's name. It reads the reply into
 * a BossCheckNameResponse, reusing that boss response type for this user-level call.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UserCheckNameRequest extends BaseApiRequest<BossCheckNameResponse> {
    public UserCheckNameRequest(HttpCallback<BossCheckNameResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_CHECK_NAME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
