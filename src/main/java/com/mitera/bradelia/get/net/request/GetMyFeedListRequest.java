/*
 * Builds a GET request to MomentApi.myGetUrl for a feed list. It carries a topic id, a source type
 * and the id to start from (beginId) as Gson-exposed fields, and results reach the constructor's
 * callback as a GetMyFeedListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMyFeedListRequest extends BaseApiRequest<GetMyFeedListResponse> {

    /**
     * string 话题ID
     */
    @Expose
    public String topicId;

    /**
     * 请求来源
     */
    @Expose
    public int sourceType;

    /**
     * long 请求起始id
     */
    @Expose
    public long beginId;

    public GetMyFeedListRequest(HttpCallback<GetMyFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.myGetUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
