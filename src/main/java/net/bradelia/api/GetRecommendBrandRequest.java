/*
 * Parameterless GET for recommended brands, whose only input is the callback. The reply holds a
 * single brand list, and the endpoint is a fixed AppConfig2 constant.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRecommendBrandRequest extends BaseApiRequest<GetRecommendBrandResponse> {

    public GetRecommendBrandRequest(HttpCallback<GetRecommendBrandResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_RECOMMEND_BRAND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
