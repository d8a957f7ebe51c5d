/*
 * Files a report against a brand by POSTing the brand's id and a free-text reason, answered with a
 * ReportBrandResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 品牌举报
 */
public class ReportBrandRequest extends BaseApiRequest<ReportBrandResponse> {
    /**
     * Here brandId is a String, while the production requests in this package hold brandId as a
     * long, so a caller moving between them converts the value itself.
     */
    @Expose
    public String brandId;
    @Expose
    public String reason;

    public ReportBrandRequest(HttpCallback<ReportBrandResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_REPORT_BRAND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
