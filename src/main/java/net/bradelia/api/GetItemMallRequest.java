/*
 * Loads the item and membership store page by GET, for either bosses or geeks, into a
 * GetItemMallResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 【老板/牛人】道具会员商城页面
 */
public class GetItemMallRequest extends BaseApiRequest<GetItemMallResponse> {
    /**
     * Takes an ApiRequestCallback rather than the plain HttpCallback used by most requests here.
     */
    public GetItemMallRequest(ApiRequestCallback<GetItemMallResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated on every call, so the user's role at send time decides whether the boss or
        // geek endpoint is used.
        return UserManager.isBoss() ? AppConfig2.URL_GET_ITEM_MALL_BOSS : AppConfig2.URL_GET_ITEM_MALL_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
