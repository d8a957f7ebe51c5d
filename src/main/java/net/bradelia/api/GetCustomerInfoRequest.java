/*
 * GET request to the customer info endpoint that declares no fields of its own; although the class
 * is named for info, its reply is parsed as GetCustomerListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCustomerInfoRequest extends BaseApiRequest<GetCustomerListResponse> {

    public GetCustomerInfoRequest(HttpCallback<GetCustomerListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CUSTOMER_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
