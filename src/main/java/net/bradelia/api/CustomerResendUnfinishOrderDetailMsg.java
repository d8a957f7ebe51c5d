/*
 * Builds a POST request that resends an unfinished-order detail message. orderId and msgId are
 * given at construction, and the reply is decoded as the base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 重发未完成订单详情页消息
 */

public class CustomerResendUnfinishOrderDetailMsg extends BaseApiRequest<HttpResponse> {
    @Expose
    public String orderId;
    @Expose
    public String msgId;

    /**
     * There is no callback parameter, so BaseApiRequest's no-argument constructor runs; nothing
     * here checks either id for null.
     */
    public CustomerResendUnfinishOrderDetailMsg(String orderId, String msgId) {
        this.orderId = orderId;
        this.msgId = msgId;
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_RESEND_UNFINISH_ORDER_DETAIL_MSG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
