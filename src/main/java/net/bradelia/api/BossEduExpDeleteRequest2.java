/*
 * Sends an education entry id and a boss id by GET to URL_BOSS_EDU_EXP_DELETE2 and reads the
 * result as SuccessResponse. Unlike BossEduExpDeleteRequest, it uses GET and also names the boss.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpDeleteRequest2 extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long eduExpId;

    @Expose
    public String bossId;

    public BossEduExpDeleteRequest2(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_EDU_EXP_DELETE2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
