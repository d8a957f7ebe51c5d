/*
 * Posts a brand's introduction text under brandId to one fixed URL and passes the common
 * HttpResponse to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司介绍接口 <Request>
 */
public class UpdateBrandBriefRequest extends BaseApiRequest<HttpResponse> {

    /**
     * A long that stays 0 if the caller never sets it.
     */
    @Expose
    public long brandId;
    /**
     * Sent as given; the class applies no length or content checks.
     */
    @Expose
    public String introduce;

    public UpdateBrandBriefRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_BRIEF;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
