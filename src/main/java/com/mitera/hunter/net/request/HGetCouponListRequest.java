/*
 * Fetches the coupon list by GET from discountList and passes the single bzbParam string through
 * unchanged. The reply is an HGetCouponListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetCouponListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 优惠券列表请求
 */
public class HGetCouponListRequest extends BaseApiRequest<HGetCouponListResponse> {
    /**
     * Set by the caller before sending; this class only carries it.
     */
    @Expose
    public String bzbParam;

    public HGetCouponListRequest(HttpCallback<HGetCouponListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.discountList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
