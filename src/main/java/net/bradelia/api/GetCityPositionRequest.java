/*
 * Describes a GET call to AppConfig2.URL_CITY_POSITION that sends no fields of its own, with its
 * result typed as GetCityPositionResponse. The single constructor only hands the callback to
 * BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCityPositionRequest extends BaseApiRequest<GetCityPositionResponse> {
    public GetCityPositionRequest(HttpCallback<GetCityPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CITY_POSITION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
