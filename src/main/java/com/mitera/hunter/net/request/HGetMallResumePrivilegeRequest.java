/*
 * Describes a GET to HunterApiUrls.itemChatResume with one int parameter, from, typed for
 * HGetMallResumePrivilegeResponse. Its layout matches HGetMallChatPrivilegeRequest field for
 * field.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetMallResumePrivilegeResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:查询商城简历权益数量
 */
public class HGetMallResumePrivilegeRequest extends BaseApiRequest<HGetMallResumePrivilegeResponse> {

    /**
     * It is left at 0 unless the caller chooses a value before the request is issued.
     */
    @Expose
    public int from;

    public HGetMallResumePrivilegeRequest(HttpCallback<HGetMallResumePrivilegeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemChatResume;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
