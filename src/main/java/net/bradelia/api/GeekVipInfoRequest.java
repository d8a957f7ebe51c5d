/*
 * A GET request with no parameters and no declared constructor, so it gets no callback when
 * created.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 牛人vip信息请求
 **/
public class GeekVipInfoRequest  extends BaseApiRequest<GeekVipInfoReponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_VIP_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
