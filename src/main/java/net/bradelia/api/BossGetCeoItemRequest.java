/*
 * Describes a GET with no parameters for the boss CEO item. No constructor is declared, so only
 * the implicit default one exists and no callback is passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetCeoItemRequest extends BaseApiRequest<BossGetCeoItemResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_CEO_ITEM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
