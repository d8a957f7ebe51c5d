/*
 * Describes a GET call for the circle entrance, typed to return GetCircleEntranceResponse. Unlike
 * the other requests, its URL is chosen at call time.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCircleRequest extends BaseApiRequest<GetCircleEntranceResponse> {
    public GetCircleRequest(HttpCallback<GetCircleEntranceResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // isBoss() is read each time getUrl runs, so a boss gets the boss entrance URL and anyone
        // else gets the geek one.
        if (UserManager.isBoss()) {
            return AppConfig2.URL_BOSS_CIRCLE_ENTRANCE;
        }
        return AppConfig2.URL_GEEK_CIRCLE_ENTRANCE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
