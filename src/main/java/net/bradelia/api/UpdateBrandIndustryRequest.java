/*
 * Posts brandId and an industry value, both longs, to one fixed URL; the reply has its own
 * UpdateBrandIndustryResponse type rather than the bare HttpResponse the other brand updates use.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 更新公司行业 <Request>
 */
public class UpdateBrandIndustryRequest extends BaseApiRequest<UpdateBrandIndustryResponse> {

    @Expose
    public long brandId;
    /**
     * The industry goes as a numeric long, not as text.
     */
    @Expose
    public long industry;

    public UpdateBrandIndustryRequest(HttpCallback<UpdateBrandIndustryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_BRAND_INDUSTRY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
