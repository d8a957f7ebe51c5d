/*
 * Asks by GET for the outcome of a payment, keyed by bzbParam. Its reply carries a jump URL, a
 * dialog and int codes for the business type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetPaySuccessResultRequest extends BaseApiRequest<GetPaySuccessResultResponse> {
    @Expose
    public String bzbParam;

    public GetPaySuccessResultRequest(HttpCallback<GetPaySuccessResultResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_PAY_SUCCESS_RESULT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
