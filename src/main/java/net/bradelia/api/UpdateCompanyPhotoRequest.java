/*
 * Posts brandId with a pictures string to one fixed URL and returns the common HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司照片接口 <Request>
 */
public class UpdateCompanyPhotoRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandId;
    /**
     * All pictures go in one String, so the caller must join them itself; nothing here splits or
     * checks it.
     */
    @Expose
    public String pictures;

    public UpdateCompanyPhotoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_COMPANY_PHOTO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
