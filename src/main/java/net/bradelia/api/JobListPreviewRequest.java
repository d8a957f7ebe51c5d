/*
 * Describes a GET call for a paged preview of job listings, returned as a
 * GeekGetBossProfileJobListResponse. The page field picks which page, and pageSize sets how many
 * items it holds.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobListPreviewRequest extends BaseApiRequest<GeekGetBossProfileJobListResponse> {
    @Expose
    public int pageSize;        // 每页展示数量
    /**
     * No default page number is filled in here, so an unset page stays 0.
     */
    @Expose
    public int page;

    public JobListPreviewRequest(HttpCallback<GeekGetBossProfileJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_LIST_PREVIEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
