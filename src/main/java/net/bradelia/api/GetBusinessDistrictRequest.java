/*
 * Describes a GET call to AppConfig2.URL_BUSINESS_DISTRICT, typed to return
 * GetBusinessDistrictResponse. It carries one int identity, which defaults to 0 if the caller
 * never sets it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBusinessDistrictRequest extends BaseApiRequest<GetBusinessDistrictResponse> {
    @Expose
    public int identity;

    public GetBusinessDistrictRequest(HttpCallback<GetBusinessDistrictResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BUSINESS_DISTRICT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
