/*
 * GET request for the collected topic list at MomentApi.collectTopicListUrl. It has no parameters
 * of its own, and its callback, typed to GetCollectTopicListResponse, is handed to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCollectTopicListRequest extends BaseApiRequest<GetCollectTopicListResponse> {

    public GetCollectTopicListRequest(HttpCallback<GetCollectTopicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.collectTopicListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }


}
