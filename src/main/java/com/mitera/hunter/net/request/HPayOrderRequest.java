/*
 * Describes a POST to HunterApiUrls.bzbOrder that carries bzbParam and discountId, the same pair
 * HGetPayOrderInfoRequest sends by GET. It also carries discountParam, bzbChannel and itemSource,
 * and is typed for HPayOrderResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HPayOrderResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 提交订单
 */
public class HPayOrderRequest extends BaseApiRequest<HPayOrderResponse> {

    @Expose
    public String  bzbParam;
    @Expose
    public long    discountId;
    @Expose
    public String  discountParam;
    /**
     * This int and itemSource below both start at 0 unless the caller assigns them.
     */
    @Expose
    public int     bzbChannel;
    @Expose
    public int itemSource;

    public HPayOrderRequest(HttpCallback<HPayOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.bzbOrder;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
