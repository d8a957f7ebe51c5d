/*
 * Posts brandId and a website string to one fixed URL and returns the common HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司官网 <Request>
 */
public class UpdateBrandWebSiteRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    /**
     * The address is taken as given, with no format check here.
     */
    @Expose
    public String website;

    /**
     * Passes the callback straight to the base class.
     */
    public UpdateBrandWebSiteRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_WEBSITE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
