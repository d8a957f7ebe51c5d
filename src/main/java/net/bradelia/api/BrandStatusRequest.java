/*
 * Queries the brand status address by GET with no fields of its own, so the address and method
 * alone define the call; the reply arrives as BrandStatusResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 蓝领精准投递：查看关注品牌投递列表开关状态
public class BrandStatusRequest extends BaseApiRequest<BrandStatusResponse> {

    public BrandStatusRequest(HttpCallback<BrandStatusResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
