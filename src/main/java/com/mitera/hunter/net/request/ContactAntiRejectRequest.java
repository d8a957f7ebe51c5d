/*
 * Removes a block mark: the caller fills the exposed fields and the request is POSTed to
 * userMarkDel, with the reply typed as ContactAntiRejectResponse. The fields match the blocking
 * request, plus securityId.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.ContactAntiRejectResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 取消屏蔽请求参数
 */
public class ContactAntiRejectRequest extends BaseApiRequest<ContactAntiRejectResponse> {

    @Expose
    public long markId; //屏蔽id

    /**
     * Defaults to 1, so a caller that does not set it sends type 1.
     */
    @Expose
    public long markType = 1;

    @Expose
    public String lid;

    @Expose
    public String securityId; //加密标签

    @Expose
    public long jobId;

    @Expose
    public long expectId;

    @Expose
    public int pageType; //页面展现类型

    @Expose
    public int markReason; //屏蔽原因

    /**
     * The callback goes to the base request, which is typed to ContactAntiRejectResponse.
     */
    public ContactAntiRejectRequest(HttpCallback<ContactAntiRejectResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.userMarkDel;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }


}
