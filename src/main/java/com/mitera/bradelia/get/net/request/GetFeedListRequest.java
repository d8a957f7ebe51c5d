/*
 * GET request for a topic's feed at MomentApi.feedListUrl, answered by GetFeedListResponse.
 * Besides topicId and the paging offset, it sends source, scene and experiment identifiers and a
 * pullType choosing between the two listed modes; every field is marked with @Expose.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetFeedListRequest extends BaseApiRequest<GetFeedListResponse> {

    @Expose
    public String topicId; //话题ID

    @Expose
    public int offset; //偏移ID

    @Expose
    public int sourceType; //来源

    @Expose
    public String sceneId;

    @Expose
    public String sceneExperimentId;

    @Expose
    public int pullType; //拉取类型 1-透传模式，2-promo+追投模式

    public GetFeedListRequest(HttpCallback<GetFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.feedListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
