/*
 * Describes a paged GET of geek cards by tag for one job. It sends page, tag, jobId and a topId
 * string, and parses BossGetGeekResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekTagRequest extends BaseApiRequest<BossGetGeekResponse> {
    @Expose
    public int page;
    @Expose
    public int tag;
    @Expose
    public long jobId;
    @Expose
    public String topId;

    /**
     * Builds an instance without a callback; the other constructor hands one to the base class.
     */
    public BossGetGeekTagRequest() {
    }

    public BossGetGeekTagRequest(HttpCallback<BossGetGeekResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
