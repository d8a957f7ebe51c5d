/*
 * Requests one question's details by questionId, its only Gson-exposed field, with a GET to
 * MomentApi.questionInfoUrl. The result reaches the constructor's callback as a
 * GetQuestionInfoResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetQuestionInfoRequest extends BaseApiRequest<GetQuestionInfoResponse> {

    /**
     * 问题id
     */
    @Expose
    public String questionId;

    public GetQuestionInfoRequest(HttpCallback<GetQuestionInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.questionInfoUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
