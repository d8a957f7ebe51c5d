/*
 * Issues a GET with no parameters to the second boss profile URL and hands
 * GetBossProfileResponse2, which wraps one BossProfileVos, to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS主页完善页的个人资料
 */
public class GetBossProfileRequest2 extends BaseApiRequest<GetBossProfileResponse2> {

    public GetBossProfileRequest2(HttpCallback<GetBossProfileResponse2> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The suffix 2 matches the response type, which is GetBossProfileResponse2 and not a first
        // version.
        return AppConfig2.URL_GET_BOSS_PROFILE2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
