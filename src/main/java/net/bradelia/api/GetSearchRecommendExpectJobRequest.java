/*
 * Asks by GET for jobs recommended for one job expectation. The expectation is named by expectId,
 * a long, and expectPosition, an int, and both are exposed to Gson.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSearchRecommendExpectJobRequest extends BaseApiRequest<GetSearchRecommendExpectJobResponse> {

    @Expose
    public long expectId;//期望id
    @Expose
    public int expectPosition;//期望职位

    /**
     * Only a callback constructor exists, so set both fields on the instance afterwards, or they
     * stay 0.
     */
    public GetSearchRecommendExpectJobRequest(HttpCallback<GetSearchRecommendExpectJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SEARCH_RECOMMEND_EXPECT_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
