/*
 * Posts phone, regionCode, code, identityType and openId to one fixed URL and reads the reply as
 * ThirdPartBindPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class ThirdPartBindPhoneRequest extends BaseApiRequest<ThirdPartBindPhoneResponse> {
    @Expose
    public String regionCode;
    @Expose
    public String phone;
    @Expose
    public String code;
    @Expose
    public String identityType;
    /**
     * All five fields are Strings and stay null unless the caller assigns them.
     */
    @Expose
    public String openId;

    public ThirdPartBindPhoneRequest(HttpCallback<ThirdPartBindPhoneResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_THIRD_PART_BIND_PHONE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
