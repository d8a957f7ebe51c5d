/*
 * A GET request with no fields of its own. It only names the endpoint and method and passes the
 * callback to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 查找名片
 */
public class GeekSearchCardRequest extends BaseApiRequest<GeekSearchCardResponse> {

    /**
     * The callback is typed to GeekSearchCardResponse, which fixes the result class for this call.
     */
    public GeekSearchCardRequest(HttpCallback<GeekSearchCardResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SEARCH_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
