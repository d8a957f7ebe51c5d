/*
 * Describes a GET call to a fixed brand detail address; the constructor passes the callback, typed
 * to GetBrandDetailResponse, up to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS修改公司名称前获取品牌详情 (extra parameters go in extra_map).
 */
public class GetBrandDetailRequest extends BaseApiRequest<GetBrandDetailResponse> {

    public GetBrandDetailRequest(HttpCallback<GetBrandDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The address is a shared constant, so every instance calls the same endpoint.
        return AppConfig2.URL_GET_BRAND_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
