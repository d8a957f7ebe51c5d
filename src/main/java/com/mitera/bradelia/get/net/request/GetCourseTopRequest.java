/*
 * POST to MomentApi.courseTopCardUrl naming one card by cardId and, through type, which benefit
 * count it draws on. It mirrors GetCourseShowRequest field for field, with only the URL and the
 * meaning of type 1 differing.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseTopRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String cardId; //卡片ID

    @Expose
    public int type; //权益类型 0-优质卡片数，1-置顶权益次数

    public GetCourseTopRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseTopCardUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
