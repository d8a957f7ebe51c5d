/*
 * POST to MomentApi.courseShowCardUrl naming one card by cardId and, through type, which benefit
 * count it draws on. The reply is a plain HttpResponse, and GetCourseTopRequest has the same shape
 * with a different URL.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseShowRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String cardId; //卡片ID

    @Expose
    public int type; //权益类型 0-优质卡片数，1-秀脸权益次数

    public GetCourseShowRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseShowCardUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
