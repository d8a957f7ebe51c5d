/*
 * Posts an education update to URL_BOSS_EDU_EXP_UPDATE; this class declares no fields, and the
 * reply is read as EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss完善学习经历
 */
public class BossEduExpUpdateRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Passes the callback to the base request.
     */
    public BossEduExpUpdateRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_EDU_EXP_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
