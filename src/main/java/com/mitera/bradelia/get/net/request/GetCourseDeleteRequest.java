/*
 * POST to MomentApi.courseRemoveUrl that sends one courseId and expects a plain HttpResponse back.
 * The callback is passed straight to BaseApiRequest, and the class has no other state.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseDeleteRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String courseId; //要删除的课程id

    public GetCourseDeleteRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseRemoveUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
