/*
 * GETs the POI-match-city endpoint with four String fields: provinceName, cityName, areaName and
 * matchCityCode. The response is typed as PoiMatchCityResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

public class PoiMatchCityRequest extends BaseApiRequest<PoiMatchCityResponse> {
    @Expose
    public String areaName;
    @Expose
    public String cityName;
    @Expose
    public String matchCityCode;
    @Expose
    public String provinceName;

    /**
     * Unlike the other requests in this package, this one takes an ApiRequestCallback, which is
     * passed to BaseApiRequest's constructor.
     */
    public PoiMatchCityRequest(ApiRequestCallback<PoiMatchCityResponse> apiRequestCallback) {
        super(apiRequestCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POI_MATCH_CITY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
