/*
 * Sends a POST to the brand news report address with the item id and a reason text, returning
 * BrandNewsReportResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 举报品牌名评
 */
public class BrandNewsReportRequest extends BaseApiRequest<BrandNewsReportResponse> {

    /**
     * No validation happens in this class; null or empty values are not rejected here.
     */
    @Expose
    public String id; //品牌名评ID
    @Expose
    public String reason;//举报缘由

    public BrandNewsReportRequest(HttpCallback<BrandNewsReportResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_NEWS_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
