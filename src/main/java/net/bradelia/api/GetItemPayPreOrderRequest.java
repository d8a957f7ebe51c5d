/*
 * Requests by GET the pre-order for buying an item, such as the order number and prepayment
 * details. It sends itemId, a source string, a jobId and a lid, and expects a GetPreOrderResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 根据渠道，获取相应的支付订单完整信息，包括订单号，预付款信息等
 */
public class GetItemPayPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {

    /**
     * 道具ID
     */
    @Expose
    public long itemId;
    /**
     * source and lid stay null, and the two ids stay 0, unless the caller sets them.
     */
    @Expose
    public String source;

    //职位id
    @Expose
    public long jobId;

    //lid
    @Expose
    public String lid;

    public GetItemPayPreOrderRequest(HttpCallback<GetPreOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ITEM_PAY_PRE_ORDER;//获取订单信息，获取订单号
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
