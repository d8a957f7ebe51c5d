/*
 * Builds a GET call to AppConfig2.URL_GEEK_CHECK_AVATAR with no exposed fields; the reply is
 * parsed as GeekCheckAvatarResponse and given to the callback passed at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckAvatarRequest extends BaseApiRequest<GeekCheckAvatarResponse> {

    public GeekCheckAvatarRequest(HttpCallback<GeekCheckAvatarResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CHECK_AVATAR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
