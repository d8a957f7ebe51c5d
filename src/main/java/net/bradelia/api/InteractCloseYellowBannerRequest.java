/*
 * Defines a POST to URL_INTERACT_CLOSE_YELLOW_BANNER with no fields of its own, returning a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InteractCloseYellowBannerRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * The only constructor, so every instance is built by passing a callback through to
     * BaseApiRequest.
     */
    public InteractCloseYellowBannerRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERACT_CLOSE_YELLOW_BANNER;
    }
}
