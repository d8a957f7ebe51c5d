/*
 * Describes one batched GET to the shared batch URL. It bundles two sub-requests: a banner list
 * request and a VIP geek list request. The reply is parsed as BossF1GetListBatchVipResponse and
 * passed to the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 批量查询首页信息
 */
public class BossF1GetListBatchVipRequest extends BaseBatchApiRequest<BossF1GetListBatchVipResponse> {

    /**
     * Each sub-request field is null until the caller assigns it.
     */
    @Expose
    public GetAdvBannerListRequest bannerRequest;

    @Expose
    public BossF1GetGeekListVipRequest geeklistRequest;


    public BossF1GetListBatchVipRequest(HttpCallback<BossF1GetListBatchVipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        // Fixed tag for this batch; BossHomePageBatchRequest sends to the same URL with a
        // different tag.
        return "BossF1GetListBatchVip";
    }
}
