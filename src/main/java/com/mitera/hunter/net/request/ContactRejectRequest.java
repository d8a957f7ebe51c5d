/*
 * Adds a block mark by POSTing to userMarkAdd, with the reply typed as ContactRejectResponse. It
 * carries the same fields as the unblock request except securityId, so the two differ mainly in
 * endpoint and response type.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.ContactRejectResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 屏蔽请求参数
 */
public class ContactRejectRequest extends BaseApiRequest<ContactRejectResponse> {

    /**
     * Starts at 1 unless the caller sets another type.
     */
    @Expose
    public long markType = 1;

    @Expose
    public String lid;

    @Expose
    public long jobId;

    @Expose
    public long expectId;

    @Expose
    public int pageType; //页面展现类型

    @Expose
    public int markReason; //屏蔽原因

    @Expose
    public long markId;

    public ContactRejectRequest(HttpCallback<ContactRejectResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.userMarkAdd;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
