/*
 * Fetches by GET the items the current user owns, parsed as GetItemOwnResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人/老板】获取道具列表
 */
public class GetItemOwnRequest extends BaseApiRequest<GetItemOwnResponse> {

    public GetItemOwnRequest(HttpCallback<GetItemOwnResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Picks the boss or geek URL from UserManager.isBoss() each time getUrl runs, so one class
        // covers both roles without any field telling them apart.
        return UserManager.isBoss() ? AppConfig2.URL_GET_ITEM_OWN_BOSS : AppConfig2.URL_GET_ITEM_OWN_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
