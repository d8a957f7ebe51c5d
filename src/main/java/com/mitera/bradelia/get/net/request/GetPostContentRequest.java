package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Publishes a post in a topic (or a course) with POST; the reply carries the new post's id.
 * contentCategory 0 sends the text in content, 1 sends the title in content and the body in
 * contentDesc.
 */
public class GetPostContentRequest extends BaseApiRequest<GetPostResponse> {

    @Expose
    public String topicId;

    @Expose
    public String picUrls;

    @Expose
    public String courseId;

    @Expose
    public String content;

    @Expose
    public String contentDesc;

    @Expose
    public int contentCategory;

    @Expose
    public String lid;

    public GetPostContentRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.postContentUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
