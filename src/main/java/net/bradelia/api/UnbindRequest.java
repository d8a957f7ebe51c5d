/*
 * Posts phone, regionCode, code, tokenType and thirdUserId to one fixed URL, and the reply type is
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class UnbindRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String regionCode;
    @Expose
    public String phone;
    @Expose
    public String code;
    /**
     * tokenType and thirdUserId are plain strings that this class never reads or alters.
     */
    @Expose
    public String tokenType;
    @Expose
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
