/*
 * Posts a brand's logoUrl with its brandId and returns the common HttpResponse; it matches
 * UpdateAppLogoRequest without productionId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

public class UpdateBrandLogoRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    @Expose
    public String logoUrl;

    /**
     * Takes an ApiRequestCallback, while many other requests here take an HttpCallback.
     */
    public UpdateBrandLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_LOGO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
