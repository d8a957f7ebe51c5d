/*
 * GET request for one page of recommended courses at MomentApi.courseRecommendUrl. Its
 * GetCourseRecommendResponse holds the RecommendCourse list and a hasMore flag, and pages start at
 * 1.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCourseRecommendRequest extends BaseApiRequest<GetCourseRecommendResponse> {

    @Expose
    public int page;//第几页，(从1开始)

    public GetCourseRecommendRequest(HttpCallback<GetCourseRecommendResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseRecommendUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
