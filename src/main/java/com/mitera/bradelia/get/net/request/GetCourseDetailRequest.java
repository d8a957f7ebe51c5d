/*
 * GET request for one course's details, keyed by courseId. The reply is a GetCourseDetailResponse,
 * whose course values ResourceBean.convertItem copies into PlayModels.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCourseDetailRequest extends BaseApiRequest<GetCourseDetailResponse> {

    @Expose
    public String courseId;

    public GetCourseDetailRequest(HttpCallback<GetCourseDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseDetailUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
