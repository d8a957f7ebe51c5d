package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * All five fields are Strings and stay null until assigned; the result type is EmptyResponse.
 */
public class UnbindRequest extends BaseApiRequest<EmptyResponse> {
    @a_2
    public String regionCode;
    @a_2
    public String phone;
    @a_2
    public String code;
    @a_2
    public String tokenType;
    @a_2
    public String thirdUserId;
    public UnbindRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UNBIND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
