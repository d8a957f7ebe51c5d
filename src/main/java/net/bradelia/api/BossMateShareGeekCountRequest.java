/*
 * Reads by GET how many candidates are shared between a boss and colleagues during interviews,
 * answered as a GetMateShareGeekResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 上下级面试共享时， 共享的牛人份数
 */
public class BossMateShareGeekCountRequest extends BaseApiRequest<GetMateShareGeekResponse> {
    public String mateShareGeek;

    public BossMateShareGeekCountRequest(HttpCallback<GetMateShareGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_MATE_SHARE_GEEK_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
