/*
 * POSTs phone, regionCode and accessCode to the phone-verify endpoint, using a callback typed to
 * PhoneVerifyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PhoneVerifyRequest extends BaseApiRequest<PhoneVerifyResponse> {
    /**
     * All three fields are Strings, so under Gson's default handling any one left null is omitted
     * rather than written.
     */
    @Expose
    public String accessCode;
    @Expose
    public String phone;
    @Expose
    public String regionCode;

    public PhoneVerifyRequest(com.lordera.http.request.HttpCallback<PhoneVerifyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PHONE_VERIFY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
