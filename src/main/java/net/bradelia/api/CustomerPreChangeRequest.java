/*
 * Builds a GET request to the customer pre-change endpoint that decodes into
 * CustomerPreTransferResponse. That is the same type CustomerPreTransferRequest uses; the two
 * differ only in URL.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取是否预转交成功的接口
 */
public class CustomerPreChangeRequest extends BaseApiRequest<CustomerPreTransferResponse> {

    public CustomerPreChangeRequest(HttpCallback<CustomerPreTransferResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_PRE_CHANGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
