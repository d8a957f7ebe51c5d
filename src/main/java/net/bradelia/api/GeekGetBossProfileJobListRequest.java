/*
 * Requests one page of a boss's job list by GET, selected by bossId with schoolId and lid, and
 * parses it as GeekGetBossProfileJobListResponse. It also has a no-callback constructor, and
 * GeekGetBossProfileBatchRequest holds an instance of it as a field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetBossProfileJobListRequest extends BaseApiRequest<GeekGetBossProfileJobListResponse> {

    /**
     * page and bossId are primitives, so each is 0 until the caller sets it.
     */
    @Expose
    public int page;

    @Expose
    public long bossId;

    @Expose
    public String schoolId;

    @Expose
    public String lid;

    public GeekGetBossProfileJobListRequest(HttpCallback<GeekGetBossProfileJobListResponse> callback) {
        super(callback);
    }

    public GeekGetBossProfileJobListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_BOSS_PROFILE_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
