/*
 * Describes a paged GET to HunterApiUrls.recommendGeekList for one jobId, with page, pageSize, a
 * filterParams string and sortType, typed for HGetRecommendGeekListResponse. Moving to another
 * page means issuing the request again with a different page value.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetRecommendGeekListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:推荐牛人列表
 */
public class HGetRecommendGeekListRequest extends BaseApiRequest<HGetRecommendGeekListResponse> {

    @Expose
    public long   jobId;
    @Expose
    public int    pageSize;
    @Expose
    public int    page;
    /**
     * This is a single string whose content the caller builds; this class does not assemble or
     * check it.
     */
    @Expose
    public String filterParams;
    /**
     * This is the only field with a non-zero default: it stays 1 unless changed, while page and
     * pageSize start at 0.
     */
    @Expose
    public int sortType = 1;

    public HGetRecommendGeekListRequest(HttpCallback<HGetRecommendGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.recommendGeekList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
