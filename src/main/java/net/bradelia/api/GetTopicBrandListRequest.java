/*
 * Sends a parameterless GET to a fixed topic brand list address, and the callback receives a
 * GetTopicBrandListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetTopicBrandListRequest extends BaseApiRequest<GetTopicBrandListResponse> {

    public GetTopicBrandListRequest(HttpCallback<GetTopicBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_TOPIC_BRAND_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
