/*
 * Sends a GET to MomentApi.myPostUrl for one page of posts of a given postType, both exposed to
 * Gson. The reply is a GetMyPostResponse holding GetFeed items and a hasMore flag.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMyPostRequest extends BaseApiRequest<GetMyPostResponse> {

    /**
     * 页码
     */
    @Expose
    public int page;

    /**
     * 帖子类型
     */
    @Expose
    public int postType;

    public GetMyPostRequest(HttpCallback<GetMyPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.myPostUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
