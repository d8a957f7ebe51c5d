/*
 * A GET request with no fields that returns GeekSuggestExpectPositionResponse, which holds a list
 * of ServerExpectBean and two title strings.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 推荐牛人期望
 **/
public class GeekSuggestExpectPositionRequest extends BaseApiRequest<GeekSuggestExpectPositionResponse>{

    /**
     * This callback constructor is the only one, so callers must supply a handler when they create
     * the request.
     */
    public GeekSuggestExpectPositionRequest(HttpCallback<GeekSuggestExpectPositionResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SUGGEST_EXPECT_POSITION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
