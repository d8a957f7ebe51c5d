/*
 * A GET request without a declared constructor, so it is created with the implicit no-argument one
 * and receives no callback at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 广告接口
 **/
public class GetBannerListRequest extends BaseApiRequest<GetBannerListResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BANNER_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
