/*
 * POST to MomentApi.courseGainUrl that sends a single courseId and expects only a plain
 * HttpResponse back. The constructor hands its callback unchanged to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseGainRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String courseId; //礼堂id

    public GetCourseGainRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseGainUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
