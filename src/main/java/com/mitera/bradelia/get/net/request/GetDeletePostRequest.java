/*
 * POST to MomentApi.deletePostUrl that removes one content item, answered by a plain HttpResponse.
 * recordType tells which of its two listed kinds contentId refers to, and its int default 0
 * matches neither, so it must be set.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetDeletePostRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String contentId; //删除的内容id
    @Expose
    public int recordType;  //删除的内容类型 枚举（1.隐私话题 2.普通内容）

    public GetDeletePostRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.deletePostUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
