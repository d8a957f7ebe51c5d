/*
 * Fetches publish info by a GET to MomentApi.publishInfoUrl for a topic id and a category. The
 * GetPublishInfoResponse returns placeholder text, a view count, the topic's id and name, and user
 * info.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetPublishInfoRequest extends BaseApiRequest<GetPublishInfoResponse> {

    /**
     * 话题id
     */
    @Expose
    public String topicId;

    /**
     * 类别
     */
    @Expose
    public int category;

    public GetPublishInfoRequest(HttpCallback<GetPublishInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.publishInfoUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
