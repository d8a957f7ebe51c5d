/*
 * Builds a GET request for the circle invite count that resolves to CircleInviteCountResponse. The
 * constructor hands the callback to BaseApiRequest. getUrl picks the boss or geek endpoint from
 * the current role every time it runs.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CircleInviteCountRequest extends BaseApiRequest<CircleInviteCountResponse> {

    public CircleInviteCountRequest(HttpCallback<CircleInviteCountResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_CIRCLE_INVITE_COUNT;
        }
        return AppConfig2.URL_GEEK_CIRCLE_INVITE_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
