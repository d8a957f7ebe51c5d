/*
 * A POST call with no parameters whose reply is typed GetAccountStatusResponse. Only the URL
 * constant and the method are set here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAccountStatusRequest extends BaseApiRequest<GetAccountStatusResponse> {

    public GetAccountStatusRequest(HttpCallback<GetAccountStatusResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ACCOUNT_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        // Uses POST even though the class sends no exposed fields.
        return RequestMethod.POST;
    }
}
