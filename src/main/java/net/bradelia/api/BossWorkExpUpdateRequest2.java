/*
 * Same shape as BossWorkExpUpdateRequest, but posts to URL_BOSS_WORK_EXP_UPDATE_2, with no fields
 * of its own and an EmptyResponse reply.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpUpdateRequest2 extends BaseApiRequest<EmptyResponse> {
    /**
     * The callback passes straight to the superclass.
     */
    public BossWorkExpUpdateRequest2(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_WORK_EXP_UPDATE_2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
