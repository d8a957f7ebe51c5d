/*
 * POSTs to the SMS item activate address with no fields of its own and types the reply as
 * SuccessResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SmsItemActivateRequest extends BaseApiRequest<SuccessResponse> {

    public SmsItemActivateRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SMS_ITEM_ACTIVATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
