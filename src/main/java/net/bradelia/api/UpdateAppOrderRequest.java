/*
 * Posts a brand id and an ordering of production ids to one fixed URL, returning the common
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

public class UpdateAppOrderRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    /**
     * A single String, not a list; the caller joins the ids itself, and this class does not check
     * the format.
     */
    @Expose
    public String productionIds;

    public UpdateAppOrderRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_APP_ORDER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
