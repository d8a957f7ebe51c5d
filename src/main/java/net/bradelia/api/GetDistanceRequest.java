/*
 * GET request for a distance value that declares no input fields; beyond the callback, it defines
 * only its URL constant and the GET method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetDistanceRequest extends BaseApiRequest<GetDistanceResponse> {

    public GetDistanceRequest(HttpCallback<GetDistanceResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DISTANCE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
