/*
 * Issues a GET with no parameters for the boss's work and education experiences, and hands a
 * GetBossExpResponse to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS主页的工作和教育经历
 */
public class GetBossExpRequest extends BaseApiRequest<GetBossExpResponse> {

    public GetBossExpRequest(HttpCallback<GetBossExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint comes from AppConfig2 and is not built here.
        return AppConfig2.URL_GET_BOSS_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
