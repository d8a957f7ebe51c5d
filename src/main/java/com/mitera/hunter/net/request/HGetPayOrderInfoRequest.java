/*
 * Describes a GET to HunterApiUrls.bzbOrderInfo that carries bzbParam and discountId, typed for
 * HGetPayOrderInfoResponse. HPayOrderRequest holds the same two fields, plus more, and posts them
 * to HunterApiUrls.bzbOrder.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetPayOrderInfoResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取订单的基础信息
 */
public class HGetPayOrderInfoRequest extends BaseApiRequest<HGetPayOrderInfoResponse> {

    @Expose
    public String bzbParam;
    /**
     * A long that stays 0 when the caller assigns no discount id.
     */
    @Expose
    public long discountId;

    public HGetPayOrderInfoRequest(HttpCallback<HGetPayOrderInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.bzbOrderInfo;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
