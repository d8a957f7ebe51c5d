/*
 * POST to MomentApi.interestUrl that agrees with a content item or withdraws agreement, answered
 * by a plain HttpResponse. It carries the same lid, contentId and operateType fields as
 * GetContentLikeRequest, but unlike it takes a callback in its constructor.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetInterestRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String lid; //来源，用于数据统计

    @Expose
    public String contentId;

    @Expose
    public int operateType; //操作类型, 1:赞同 2:取消赞同

    public GetInterestRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.interestUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
