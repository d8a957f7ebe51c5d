/*
 * Posts a pre-order before a purchase and hands a GetPreOrderResponse to the callback; the class
 * declares no parameter fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 购买前预下单; the pay parameters travel in extra_map.
 */
public class GetBlockPayPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {

    public GetBlockPayPreOrderRequest(HttpCallback<GetPreOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BLOCK_PAY_PRE_ORDER;
    }

    @Override
    public RequestMethod getMethod() {
        // POST here, while the other requests in this group use GET.
        return RequestMethod.POST;
    }
}
