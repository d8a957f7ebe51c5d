/*
 * POSTs to a hide address chosen by role, with no fields of its own, and types the reply as
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//boss/geek 隐藏公司/用户动态
public class CircleHideRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public CircleHideRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // UserManager.isBoss() returning true gives the boss address; false, for any non-boss
        // role, gives the geek one.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_CIRCLE_HIDE : AppConfig2.URL_GEEK_CIRCLE_HIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
