/*
 * Posts brandId and brandScale to one fixed URL and returns the common HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司规模 <Request>
 */
public class UpdateBrandScaleRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    /**
     * The scale is a numeric long, not text, and the class does no range check on it.
     */
    @Expose
    public long brandScale;

    public UpdateBrandScaleRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * The URL never changes with the user's role, unlike the topic requests.
     */
    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_SCALE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
