/*
 * Builds a GET request to the customer pre-transfer endpoint, decoded into
 * CustomerPreTransferResponse. It carries no fields and differs from CustomerPreChangeRequest only
 * in URL.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取是否预转交成功的接口
 */
public class CustomerPreTransferRequest extends BaseApiRequest<CustomerPreTransferResponse> {

    public CustomerPreTransferRequest(HttpCallback<CustomerPreTransferResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_PRE_TRANSFER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
