/*
 * A POST request with no exposed fields. Its callback receives GeekUpdateExpectPositionResponse,
 * which carries an expectId, a ServerExpectBean and two share strings.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekUpdateExpectPositionRequest extends BaseApiRequest<GeekUpdateExpectPositionResponse>{

    public GeekUpdateExpectPositionRequest(HttpCallback<GeekUpdateExpectPositionResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
