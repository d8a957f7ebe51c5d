/*
 * Issues a GET with no parameters asking which parts of the company page may be completed, and
 * hands a GetBrandCompleteAllowResponse to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 公司主页各项是否允许完善
 */
public class GetBrandCompleteAllowRequest extends BaseApiRequest<GetBrandCompleteAllowResponse> {

    public GetBrandCompleteAllowRequest(HttpCallback<GetBrandCompleteAllowResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BRAND_COMPLETE_ALLOW;
    }

    @Override
    public RequestMethod getMethod() {
        // With GET nothing goes in a body, and the request has no fields to send anyway.
        return RequestMethod.GET;
    }
}
