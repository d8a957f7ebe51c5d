/*
 * Asks by GET for the list of extra tools on the geek's new home page, parsed as
 * GetItemMallF4Response.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】新主页-更多工具箱
 */
public class GetItemMallF4Request extends BaseApiRequest<GetItemMallF4Response> {
    /**
     * No callback is taken here, so the base class's no-argument constructor runs implicitly.
     */
    public GetItemMallF4Request() {
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ITEM_MALL_F4;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
