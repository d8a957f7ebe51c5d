/*
 * Describes a GET to HunterApiUrls.itemMall with no parameters, typed for HGetItemMallResponse.
 * The only state is the callback handed to BaseApiRequest, so a constructor call is all the setup
 * it needs.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetItemMallResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:查询商城权益列表
 */
public class HGetMallListRequest extends BaseApiRequest<HGetItemMallResponse> {

    /**
     * The callback's type argument has to match HGetItemMallResponse, the response class named in
     * the extends clause.
     */
    public HGetMallListRequest(HttpCallback<HGetItemMallResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemMall;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
