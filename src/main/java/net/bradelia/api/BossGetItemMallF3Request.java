/*
 * Describes a GET with no parameters for the item mall list. No constructor is declared, so only
 * the implicit no-argument one exists and no callback goes through super.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * boss F3 模块，获取数据列表
 */
public class BossGetItemMallF3Request extends BaseApiRequest<BossGetItemMallF3Response> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_ITEM_MALL_F3;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
