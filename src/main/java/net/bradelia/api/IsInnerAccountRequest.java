/*
 * Describes a GET call with no parameters asking whether the current account is an inner account.
 * The answer goes as an InnerAccountResponse to the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class IsInnerAccountRequest extends BaseApiRequest<InnerAccountResponse> {
    public IsInnerAccountRequest(HttpCallback<InnerAccountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_IS_INNER_ACCOUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
