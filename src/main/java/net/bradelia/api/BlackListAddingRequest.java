/*
 * Describes a POST request to URL_BLACK_LIST_ADDING that sends blackUserId, friendSource and
 * identity as @Expose fields, with SuccessResponse as the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 添加黑名单用户
 */
public class BlackListAddingRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * A long id, while friendSource and identity are ints; any of them left unset is sent as 0.
     */
    @Expose
    public long blackUserId;
    @Expose
    public int friendSource;//牛人来源
    @Expose
    public int identity;

    public BlackListAddingRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BLACK_LIST_ADDING;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
