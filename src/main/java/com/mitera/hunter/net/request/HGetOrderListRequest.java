/*
 * Describes a GET to HunterApiUrls.itemOrderList, typed for HGetOrderListResponse. It declares no
 * exposed fields, so this class adds no parameters to the call.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetOrderListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:查询台账
 */
public class HGetOrderListRequest extends BaseApiRequest<HGetOrderListResponse> {

    /**
     * Hands the callback straight to BaseApiRequest; this class keeps no reference to it.
     */
    public HGetOrderListRequest(HttpCallback<HGetOrderListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemOrderList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
