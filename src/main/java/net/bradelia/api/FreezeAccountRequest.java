/*
 * Defines a POST request to AppConfig2.URL_FREEZE_ACCOUNT whose reply is read as
 * SuccessBooleanResponse; the class declares no fields, so it adds no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class FreezeAccountRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public FreezeAccountRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_FREEZE_ACCOUNT;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
