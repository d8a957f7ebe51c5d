/*
 * Pages through recommended jobs for one expectation by GET. expectId picks the expectation, page
 * picks the page, and position is a separate int sent alongside them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSearchRecommendJobListRequest extends BaseApiRequest<GetSearchRecommendJobListResponse> {

    @Expose
    public long expectId;
    /**
     * page and position are independent ints; each stays 0 unless the caller assigns it.
     */
    @Expose
    public int page;
    @Expose
    public int position;

    public GetSearchRecommendJobListRequest(HttpCallback<GetSearchRecommendJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SEARCH_RECOMMEND_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
