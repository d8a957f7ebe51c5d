/*
 * Posts identityType and code to one fixed URL and reads the reply as ThirdPartLoginResponse;
 * unlike the bind request, it carries no phone or openId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 第三方号码登录 <Request>
 */
public class ThirdPartLoginRequest extends BaseApiRequest<ThirdPartLoginResponse> {

    @Expose
    public String identityType;
    @Expose
    public String code;

    public ThirdPartLoginRequest(HttpCallback<ThirdPartLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_THIRD_PART_LOGIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
