/*
 * Deletes a work experience by GET at a second address, sending workExpId and a bossId string, and
 * reads a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpDeleteRequest2 extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long workExpId;
    /**
     * bossId is a String here, while BossHomepageBasicInfoResponse holds bossId as a long.
     */
    @Expose
    public String bossId;

    public BossWorkExpDeleteRequest2(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_WORK_EXP_DELETE_2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
