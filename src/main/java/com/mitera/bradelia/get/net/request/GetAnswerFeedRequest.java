/*
 * GET request for a question's answer feed at MomentApi.answerFeedUrl, answered by
 * GetAnswerFeedResponse. The fields marked with Gson's @Expose hold the question id, a paging
 * offset and a sort choice, and the constructor hands the typed callback to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetAnswerFeedRequest extends BaseApiRequest<GetAnswerFeedResponse> {

    @Expose
    public String questionId;

    @Expose
    public int offset;

    @Expose
    public int sortType;

    public GetAnswerFeedRequest(HttpCallback<GetAnswerFeedResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.answerFeedUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
