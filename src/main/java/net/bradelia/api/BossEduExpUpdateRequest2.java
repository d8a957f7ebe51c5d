/*
 * Same shape as BossEduExpUpdateRequest but aimed at URL_BOSS_EDU_EXP_UPDATE2: a POST with no
 * fields whose reply is read as EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpUpdateRequest2 extends BaseApiRequest<EmptyResponse> {

    /**
     * The callback is the only constructor argument.
     */
    public BossEduExpUpdateRequest2(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_EDU_EXP_UPDATE2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
