/*
 * Posts brandId and brandStage, both longs, to one fixed URL; the callback receives the common
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司融资阶段 <Request>
 */
public class UpdateBrandStageRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    /**
     * Numeric and 0 when left unset; the class checks no range.
     */
    @Expose
    public long brandStage;

    /**
     * Needs an ApiRequestCallback, which is passed straight to the base constructor.
     */
    public UpdateBrandStageRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_STAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
