/*
 * Describes a paged GET of geeks filtered by tag within one job. It adds jobId to the page and tag
 * pair that BossGetGeekListByTagRequest uses, and parses BossGetGeekListByJobTagResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekListByJobTagRequest extends BaseApiRequest<BossGetGeekListByJobTagResponse> {

    /**
     * page and tag are ints, so unset values stay 0.
     */
    @Expose
    public int page;

    @Expose
    public int tag;

    @Expose
    public long jobId;

    public BossGetGeekListByJobTagRequest(HttpCallback<BossGetGeekListByJobTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_JOB_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
