/*
 * Looks up a sample brand by brand name and company name via GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetSampleBrandByNameRequest extends BaseApiRequest<GetSampleBrandByNameResponse> {
    @Expose
    public String brandName;

    @Expose
    public String comName;

    /**
     * Takes an ApiRequestCallback, like GetOtherBrandInfoRequest, and passes it straight to the
     * base constructor.
     */
    public GetSampleBrandByNameRequest(ApiRequestCallback<GetSampleBrandByNameResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_SAMPLE_BRAND_BY_NAME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
