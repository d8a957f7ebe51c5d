/*
 * GET request for one page of courses at MomentApi.myCourseUrl, answered by
 * GetCourseMycourseResponse. Pages start at 1, so page must be set before sending, because the int
 * default is 0.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCourseMycourseRequest extends BaseApiRequest<GetCourseMycourseResponse> {

    @Expose
    public int page;//第几页，(从1开始)

    public GetCourseMycourseRequest(HttpCallback<GetCourseMycourseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.myCourseUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
