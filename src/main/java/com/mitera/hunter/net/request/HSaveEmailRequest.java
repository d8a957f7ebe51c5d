/*
 * Submits an email address with its code to the emailValid endpoint as a GET. The reply is parsed
 * as HEmailGetCodeResponse for the constructor's callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HEmailGetCodeResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Callers set both email and code before sending; nothing in this class checks either value.
 */
public class HSaveEmailRequest extends BaseApiRequest<HEmailGetCodeResponse> {

    // 邮箱地址
    @Expose
    public String email;
    // 验证码
    @Expose
    public String code;

    public HSaveEmailRequest(HttpCallback<HEmailGetCodeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.emailValid;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
