/*
 * Builds a POST call to AppConfig2.URL_GEEK_CALL2 that exposes no fields of its own and parses the
 * reply as UserPurchaseCommonResponse for the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人打电话
 */
public class GeekCallRequest2 extends BaseApiRequest<UserPurchaseCommonResponse> {

    public GeekCallRequest2(HttpCallback<UserPurchaseCommonResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CALL2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
