/*
 * Deletes one education entry by POSTing its experienceId, with the result reported through
 * SuccessResponse. BossEduExpDeleteRequest2 instead calls a separate URL by GET with an eduExpId
 * and a bossId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss删除学习经历
 */
public class BossEduExpDeleteRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Id of the entry to remove.
     */
    @Expose   public long experienceId;

    public BossEduExpDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_EDU_EXP_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
