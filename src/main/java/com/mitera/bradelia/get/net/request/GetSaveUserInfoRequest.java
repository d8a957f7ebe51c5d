/*
 * POSTs the chosen avatar and nickname to MomentApi.saveUserInfoUrl, with two int flags: isReal
 * for joining under a real name and showRecruit for showing a recruiting slot. The reply is a
 * plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetSaveUserInfoRequest extends BaseApiRequest<HttpResponse> {

    /**
     * 用户所选的头像
     */
    @Expose
    public String avatar;

    /**
     * 昵称
     */
    @Expose
    public String nickname;

    /**
     * 是否以真实姓名入驻
     */
    @Expose
    public int isReal;

    /**
     * 是否展示招聘位
     */
    @Expose
    public int showRecruit;

    /**
     * Fields not assigned before sending keep their Java defaults: null for the strings and 0 for
     * the flags.
     */
    public GetSaveUserInfoRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.saveUserInfoUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
