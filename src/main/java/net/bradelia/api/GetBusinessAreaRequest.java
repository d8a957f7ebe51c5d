/*
 * Describes a GET call to AppConfig2.URL_BUSINESS_AREA that carries a position as latitude and
 * longitude doubles, typed to return GetBusinessAreaResponse. Both default to 0.0 when unset,
 * which is itself a valid coordinate.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBusinessAreaRequest extends BaseApiRequest<GetBusinessAreaResponse> {
    @Expose
    public double latitude;
    @Expose
    public double longitude;

    public GetBusinessAreaRequest(HttpCallback<GetBusinessAreaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BUSINESS_AREA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
