/*
 * Combines the brand list, banner list and ad banner requests into one GET on the shared batch
 * URL, and GetF2BrandBatchResponse holds one result for each part.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * F2加载品牌聚合批量请求
 */

public class GetF2BrandBatchRequest extends BaseBatchApiRequest<GetF2BrandBatchResponse> {

    public GetF2BrandBatchRequest(HttpCallback<GetF2BrandBatchResponse> mHttpCallback) {
        super(mHttpCallback);
    }

    /**
     * The sub-requests are exposed so that Gson writes them nested inside this request, and one
     * that is never set stays null.
     */
    @Expose
    public GetBrandListRequest brandListRequest; //品牌列表请求
    @Expose
    public GetBannerListRequest bannerListRequest; //老板研究院请求
    @Expose
    public GetAdvBannerListRequest advBannerRequest; //F2运营位请求

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Tag that names this batch.
     */
    @Override
    protected String getBatchTag() {
        return "GetF2Brand";
    }

}
