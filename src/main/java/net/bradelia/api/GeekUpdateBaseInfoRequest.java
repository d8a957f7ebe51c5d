/*
 * A POST request with no exposed fields. It fixes the endpoint and method and types its result as
 * the shared UserUpdateBaseInfoResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekUpdateBaseInfoRequest extends BaseApiRequest<UserUpdateBaseInfoResponse> {

    public GeekUpdateBaseInfoRequest(HttpCallback<UserUpdateBaseInfoResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_UPDATE_BASE_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
