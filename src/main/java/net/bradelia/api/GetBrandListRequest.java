/*
 * Describes a GET call to AppConfig2.URL_BRAND_LIST for one page of brands. It carries the int
 * page and the @Expose field filterParams, which is passed as one opaque string.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandListRequest extends BaseApiRequest<GetBrandListResponse> {
    @Expose
    public int page;
    @Expose
    public String filterParams;

    /**
     * Builds the request without a callback; the superclass's no-argument constructor runs instead
     * of super(callback).
     */
    public GetBrandListRequest() {
    }

    public GetBrandListRequest(HttpCallback<GetBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
