/*
 * Posts the web address of one work, found by brandId and productionId, to its own endpoint with a
 * SuccessResponse callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 作品地址
 */
public class ProductionWebSiteRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    /**
     * A plain String with no format or scheme check here, so whatever the caller sets is exactly
     * what the request carries.
     */
    @Expose
    public String website;

    public ProductionWebSiteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PRODUCTION_WEBSITE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
