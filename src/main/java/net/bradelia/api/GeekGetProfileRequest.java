/*
 * Issues a GET to the geek profile endpoint with no fields of its own; the reply type is
 * GeekGetProfileResponse and the callback goes straight to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetProfileRequest extends BaseApiRequest<GeekGetProfileResponse> {

    public GeekGetProfileRequest(HttpCallback<GeekGetProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_PROFILE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
