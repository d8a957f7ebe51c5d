/*
 * Issues a GET with no fields of its own to URLConfig.URL_VIP_GUIDE. Its only constructor requires
 * an ApiRequestCallback typed to VipGuideResponse, matching the class's generic argument.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * vip引导请求
 */
public class VipGuideReqest extends BaseApiReqeust<VipGuideResponse> {
    public VipGuideReqest(ApiRequestCallback<VipGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_VIP_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
