/*
 * Fetches a boss's profile by GET for a given bossId and lid and reads it as
 * GeekGetBossProfileResponse; GeekGetBossProfileBatchRequest holds one of these beside the job
 * list request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetBossProfileRequest extends BaseApiRequest<GeekGetBossProfileResponse> {

    @Expose
    public long bossId;

    @Expose
    public String lid;

    public GeekGetBossProfileRequest(HttpCallback<GeekGetBossProfileResponse> callback) {
        super(callback);
    }

    /**
     * The no-argument constructor builds the request with no callback attached.
     */
    public GeekGetBossProfileRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_BOSS_PROFILE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
