/*
 * Posts brandId, productionId and logoUrl to one fixed URL; unlike several requests here, its
 * constructor takes an ApiRequestCallback rather than an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

public class UpdateAppLogoRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    @Expose
    public long productionId;
    /**
     * The logo is passed as a URL string, not as image data.
     */
    @Expose
    public String logoUrl;

    public UpdateAppLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_APP_LOGO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
