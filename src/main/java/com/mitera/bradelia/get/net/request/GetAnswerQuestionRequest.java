/*
 * POST request to MomentApi.answerQuestionUrl sending answer text, picUrls as one string and lid
 * for a given questionId, with the reply typed as GetPostResponse. Every payload field is marked
 * with Gson's @Expose.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetAnswerQuestionRequest extends BaseApiRequest<GetPostResponse> {

    @Expose
    public String lid;

    @Expose
    public String content;

    @Expose
    public String picUrls;

    @Expose
    public String questionId;


    public GetAnswerQuestionRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.answerQuestionUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }


}
