/*
 * Looks up brand info by brandId and comId via GET, with GetBrandInfoResponse as its reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetOtherBrandInfoRequest extends BaseApiRequest<GetBrandInfoResponse> {
    @Expose
    public String brandId;

    @Expose
    public String comId;

    /**
     * Takes an ApiRequestCallback rather than the HttpCallback most sibling requests take, and
     * passes it straight to the base constructor.
     */
    public GetOtherBrandInfoRequest(ApiRequestCallback<GetBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_OTHER_BRAND_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
