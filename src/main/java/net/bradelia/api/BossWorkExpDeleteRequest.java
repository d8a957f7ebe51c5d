/*
 * Deletes one work experience entry by POST, naming it by workExpId, and reads a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除简历工作内容
 */
public class BossWorkExpDeleteRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * BossWorkExpDeleteRequest2 sends the same id by GET to another address, together with a
     * bossId.
     */
    @Expose
    public long workExpId;

    public BossWorkExpDeleteRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_WORK_EXP_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
