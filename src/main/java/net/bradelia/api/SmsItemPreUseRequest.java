/*
 * GETs the SMS item state for a source type and security id before use, with the answer typed as
 * SmsItemPreUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SmsItemPreUseRequest extends BaseApiRequest<SmsItemPreUseResponse> {

    /**
     * An int code; it is not range-checked here and stays 0 if unset.
     */
    @Expose
    public int sourceType;

    @Expose
    public String securityId;

    public SmsItemPreUseRequest(HttpCallback<SmsItemPreUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SMS_ITEM_PRE_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
