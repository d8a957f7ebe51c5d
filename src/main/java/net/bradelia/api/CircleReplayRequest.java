/*
 * Builds a GET request for circle replays that resolves to CircleReplayResponse. No fields are
 * carried, so only the URL, chosen by role, decides what is fetched.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CircleReplayRequest extends BaseApiRequest<CircleReplayResponse> {

    public CircleReplayRequest(HttpCallback<CircleReplayResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // Boss users get the boss endpoint; whenever isBoss returns false, the geek endpoint is
        // used.
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_CIRCLE_REPLAY;
        }
        return AppConfig2.URL_GEEK_CIRCLE_REPLAY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
