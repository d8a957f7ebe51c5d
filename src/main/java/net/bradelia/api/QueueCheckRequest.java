/*
 * Checks the customer service queue with a GET to a fixed endpoint. It declares no fields of its
 * own and delivers the result as a CheckCustomerQueueResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 客服排队检查
 */
public class QueueCheckRequest extends BaseApiRequest<CheckCustomerQueueResponse> {

    public QueueCheckRequest(HttpCallback<CheckCustomerQueueResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_QUEUE_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
