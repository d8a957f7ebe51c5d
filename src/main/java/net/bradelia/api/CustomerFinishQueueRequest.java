/*
 * Builds a POST with no fields to the customer finish-queue endpoint, decoding the reply into
 * CheckWisdomResponse. The callback goes to BaseApiRequest, and the URL is the same for every
 * role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 监测智能跟进结束
 */
public class CustomerFinishQueueRequest extends BaseApiRequest<CheckWisdomResponse> {

    public CustomerFinishQueueRequest(HttpCallback<CheckWisdomResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_FINISH_QUEUE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
