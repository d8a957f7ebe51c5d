/*
 * Bundles two sub-requests, pay info and usable coupons, into one GET to the shared batch address,
 * typed to GetPayBatchResponse. Each exposed field holds one nested request, and getBatchTag marks
 * the batch.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;
import com.google.gson.annotations.Expose;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 支付页的批量请求: 商品信息和可用优惠券.
 */
public class GetPayBatchRequest extends BaseBatchApiRequest<GetPayBatchResponse> {

    public GetPayBatchRequest(HttpCallback<GetPayBatchResponse> callback) {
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

    /** Each exposed field is one nested sub-request. */
    @Expose
    public GetPayInfoRequest payInfoRequest;
    @Expose
    public GetCouponPayRequest couponRequest;

    /**
     * The tag is a fixed string, so every instance of this batch returns the same PayInfo value.
     */
    @Override
    protected String getBatchTag() {
        return "PayInfo";
    }
}
