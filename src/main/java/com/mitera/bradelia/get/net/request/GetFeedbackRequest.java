/*
 * POST to MomentApi.feedbackUrl that records feedback on one content item within a topic, with
 * addition holding extra free text. The reply type, GetFeedbackResponse, adds no fields to
 * HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetFeedbackRequest extends BaseApiRequest<GetFeedbackResponse> {

    @Expose
    public String topicId;

    @Expose
    public String contentId;

    @Expose
    public String feedback;

    @Expose
    public String addition; //不喜欢原因的其它补充

    public GetFeedbackRequest(HttpCallback<GetFeedbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.feedbackUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
