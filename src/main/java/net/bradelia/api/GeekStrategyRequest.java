/*
 * A GET call with no parameters, whose response is typed as GeekStrategyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Only the URL and method are overridden, so everything else about the call is left to
 * BaseApiRequest.
 */
public class GeekStrategyRequest extends BaseApiRequest<GeekStrategyResponse> {

    public GeekStrategyRequest(HttpCallback<GeekStrategyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_STRATEGY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
