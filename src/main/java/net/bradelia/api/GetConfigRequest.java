/*
 * GET request to the app config endpoint that declares no fields of its own, so everything beyond
 * its URL and method comes from BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetConfigRequest extends BaseApiRequest<GetConfigResponse> {

    public GetConfigRequest(HttpCallback<GetConfigResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CONFIG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
