/*
 * A POST request with no body fields that confirms the user agreement and reports the outcome as a
 * success-typed response. Nothing is set on it after construction, so building it with a callback
 * is enough.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 确认用户协议
 */
public class UserAgreementConfirmRequest extends BaseApiRequest<SuccessResponse> {

    public UserAgreementConfirmRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_AGREEMENT_CONFIRM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
