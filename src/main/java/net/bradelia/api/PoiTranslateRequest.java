/*
 * POSTs a POI's title, street, area, city, province, latitude and longitude, plus a jobId, to the
 * POI-translate endpoint, using a callback typed to PoiTranslateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PoiTranslateRequest extends BaseApiRequest<PoiTranslateResponse> {
    @Expose
    public long jobId;
    @Expose
    public String poiArea;
    @Expose
    public String poiCity;
    /**
     * Latitude and longitude are primitive doubles, so Gson writes unset ones as 0.0, which is
     * indistinguishable from a real coordinate of zero.
     */
    @Expose
    public double poiLatitude;
    @Expose
    public double poiLongitude;
    @Expose
    public String poiProvince;
    @Expose
    public String poiStreet;
    @Expose
    public String poiTitle;

    public PoiTranslateRequest(com.lordera.http.request.HttpCallback<PoiTranslateResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POI_TRANSLATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
