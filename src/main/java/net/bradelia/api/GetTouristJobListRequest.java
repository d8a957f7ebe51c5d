/*
 * Builds a paged GET request for the tourist job list. Callers set expectId, filterParams, page
 * and pageSize on the instance after construction, and the reply is typed as
 * GetTouristJobListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 游客模式请求 - 职位列表
 */
public class GetTouristJobListRequest extends BaseApiReqeust<GetTouristJobListResponse> {

    @Expose
    public long expectId;
    /**
     * All filters travel in one string, so the caller must encode them into it.
     */
    @Expose
    public String filterParams;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetTouristJobListRequest(ApiRequestCallback<GetTouristJobListResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_TOURIST_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
