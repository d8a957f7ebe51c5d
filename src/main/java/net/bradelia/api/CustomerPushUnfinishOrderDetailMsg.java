/*
 * Builds a POST request carrying an orderId to the endpoint that pushes an unfinished-order detail
 * message. The reply is decoded as the base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 触发发送未完成订单详情页消息
 */

public class CustomerPushUnfinishOrderDetailMsg extends BaseApiRequest<HttpResponse> {
    @Expose
    public String orderId;

    /**
     * This is the only constructor and takes no callback, so BaseApiRequest's no-argument
     * constructor runs.
     */
    public CustomerPushUnfinishOrderDetailMsg(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_PUSH_UNFINISH_ORDER_DETAIL_MSG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
