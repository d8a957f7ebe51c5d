/*
 * Describes a POST call that marks a company brand as liked or disliked, with success returned as
 * a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 喜欢或者不喜欢这家公司的请求
 */
public class LikeOrDislikeCompanyRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public int source;      //来源
    @Expose
    public long brandId;
    @Expose
    public String lid;      //brand产生的逻辑ID
    /**
     * Chooses like or dislike; the meaning of each value lies with the caller and server, and it
     * defaults to 0.
     */
    @Expose
    public int flag;

    public LikeOrDislikeCompanyRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_LIKE_OR_DISLIKE_COMPANY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
