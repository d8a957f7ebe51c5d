/*
 * POSTs bzbChannel, bzbParam, discountId and discountParam to the pay-order endpoint, using a
 * callback typed to PayOrderResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PayOrderRequest extends BaseApiRequest<PayOrderResponse> {
    /**
     * bzbChannel and discountId are primitives, so Gson writes them as 0 when unset, while the two
     * Strings are left out when null.
     */
    @Expose
    public int bzbChannel;
    @Expose
    public String bzbParam;
    @Expose
    public long discountId;
    @Expose
    public String discountParam;

    public PayOrderRequest(com.lordera.http.request.HttpCallback<PayOrderResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PAY_ORDER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
