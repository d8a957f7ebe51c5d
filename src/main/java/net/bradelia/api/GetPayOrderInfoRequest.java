/*
 * Requests pay order details by GET for a chosen discount. The caller sets discountId and
 * bzbParam, and the reply, GetPayOrderInfoResponse, carries fields of the same two names.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetPayOrderInfoRequest extends BaseApiRequest<GetPayOrderInfoResponse> {
    @Expose
    public long discountId;
    @Expose
    public String bzbParam;

    public GetPayOrderInfoRequest(HttpCallback<GetPayOrderInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_PAY_ORDER_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
