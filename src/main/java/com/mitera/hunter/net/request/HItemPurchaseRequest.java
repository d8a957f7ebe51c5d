/*
 * Describes a POST to HunterApiUrls.itemBuy that carries itemId and couponId, typed for
 * HItemPurchaseResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HItemPurchaseResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:权益购买
 */
public class HItemPurchaseRequest extends BaseApiRequest<HItemPurchaseResponse> {

    @Expose
    public long itemId;
    /**
     * A long that stays 0 when the caller assigns no coupon id.
     */
    @Expose
    public long couponId;

    public HItemPurchaseRequest(HttpCallback<HItemPurchaseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemBuy;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
