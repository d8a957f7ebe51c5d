/*
 * POST request to MomentApi.contentLikeUrl that likes or unlikes one content item, typed to a
 * plain HttpResponse. It declares no constructor, so it is built with the implicit no-argument one
 * and passes no callback to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetContentLikeRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String lid; //来源，用于数据统计

    @Expose
    public String contentId;

    @Expose
    public int operateType; //操作类型, 1:点赞 2:取消点赞


    @Override
    public String getUrl() {
        return MomentApi.contentLikeUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
