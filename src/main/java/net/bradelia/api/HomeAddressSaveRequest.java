/*
 * Defines a POST to URL_HOME_ADDRESS_SAVE that carries a place's names, city code, address text
 * and coordinates. Unlike its neighbours, it takes an ApiRequestCallback rather than an
 * HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class HomeAddressSaveRequest extends BaseApiRequest<SuccessBooleanResponse> {
    @Expose
    public String from;
    @Expose
    public String type;
    @Expose
    public String cityCode;
    @Expose
    public String provinceName;
    @Expose
    public String cityName;
    @Expose
    public String areaName;
    @Expose
    public String address;
    @Expose
    public String poiTitle;
    /**
     * latitude and longitude are primitive doubles, so if unset they stay at 0.0 instead of null.
     * The string fields, by contrast, remain null when unset.
     */
    @Expose
    public double latitude;
    @Expose
    public double longitude;

    public HomeAddressSaveRequest(ApiRequestCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_HOME_ADDRESS_SAVE;
    }
}
