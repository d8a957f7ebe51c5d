/*
 * GET request for the direct call guide that has no exposed fields and is answered by
 * GetDirectCallGuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetDirectCallGuideRequest extends BaseApiRequest<GetDirectCallGuideResponse> {

    /**
     * Builds the request with no callback argument, whereas the other constructor passes its
     * callback to BaseApiRequest.
     */
    public GetDirectCallGuideRequest() {

    }

    public GetDirectCallGuideRequest(HttpCallback<GetDirectCallGuideResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DIRECT_CALL_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
