/*
 * Builds a GET request for the circle replay count, decoded into CircleReplayCountResponse. The
 * callback is passed to BaseApiRequest, and the URL is chosen by role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CircleReplayCountRequest extends BaseApiRequest<CircleReplayCountResponse> {

    public CircleReplayCountRequest(HttpCallback<CircleReplayCountResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // The role is read on every getUrl call, not at construction, so the URL follows the role
        // at that moment.
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_CIRCLE_REPLAY_COUNT;
        }
        return AppConfig2.URL_GEEK_CIRCLE_REPLAY_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
