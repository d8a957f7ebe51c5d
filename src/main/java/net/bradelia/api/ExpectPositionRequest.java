/*
 * Defines a GET request to AppConfig2.URL_EXPECT_POSITION typed to ExpectPositionResponse; it
 * declares no fields, so it adds no parameters beyond whatever BaseApiRequest supplies.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ExpectPositionRequest extends BaseApiRequest<ExpectPositionResponse> {
    public ExpectPositionRequest(HttpCallback<ExpectPositionResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_EXPECT_POSITION;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
