/*
 * GET request to the data endpoint with no fields of its own, so its URL, its method and its
 * callback are all that define it; the reply is GetDataResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetDataRequest extends BaseApiRequest<GetDataResponse> {

    public GetDataRequest(HttpCallback<GetDataResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DATA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
