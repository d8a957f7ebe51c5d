/*
 * POST to MomentApi.courseShowNewContentUrl that sets, for the course group in courseId, whether
 * new content is shown, using type as the 0/1 switch. The reply is a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseManageShowRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String courseId; //课程组ID

    @Expose
    public int type; //是否需要显示最新内容 0-否 1-是

    public GetCourseManageShowRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseShowNewContentUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
