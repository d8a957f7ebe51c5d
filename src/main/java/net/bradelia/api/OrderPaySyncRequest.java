/*
 * POSTs an orderId to the order-pay-sync endpoint, using a callback typed to OrderPaySyncResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class OrderPaySyncRequest extends BaseApiRequest<OrderPaySyncResponse> {
    /**
     * This is the only exposed field and it is a String, so with Gson's default handling an unset
     * id is left out of the output.
     */
    @Expose
    public String orderId;

    public OrderPaySyncRequest(com.lordera.http.request.HttpCallback<OrderPaySyncResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ORDER_PAY_SYNC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
