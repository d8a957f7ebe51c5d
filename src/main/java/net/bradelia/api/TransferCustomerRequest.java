/*
 * Sends a POST with no fields of its own to one fixed URL and reads the reply as
 * TransferStaffServiceResponse; the callback is all it needs.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 交换客服接口 <Request>
 */
public class TransferCustomerRequest extends BaseApiRequest<TransferStaffServiceResponse> {

    public TransferCustomerRequest(HttpCallback<TransferStaffServiceResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_TRANSFER_CUSTOMER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
