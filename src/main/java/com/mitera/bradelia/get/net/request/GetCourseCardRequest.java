/*
 * GET request for one page of a course's card list or test list, answered by
 * GetCourseCardResponse; which endpoint is used rests on type alone.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCourseCardRequest extends BaseApiRequest<GetCourseCardResponse> {

    public int type; //1时请求卡片列表，否则请求测试列表

    @Expose
    public String courseId; // 课程id

    @Expose
    public int page; //第几页

    public GetCourseCardRequest(HttpCallback<GetCourseCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Any value other than 1, including the default 0, selects the test list URL.
        return type == 1 ? MomentApi.courseCardListUrl : MomentApi.courseTestListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
