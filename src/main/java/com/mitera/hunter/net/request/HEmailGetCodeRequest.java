/*
 * Asks the server, by GET on emailValidSendCode, to send a verification code to the given email
 * address. The reply is an HEmailGetCodeResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HEmailGetCodeResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 发送邮箱验证码
 */
public class HEmailGetCodeRequest extends BaseApiRequest<HEmailGetCodeResponse> {

    /**
     * Address the code is sent to; it is null unless the caller sets it.
     */
    @Expose
    public String email;

    public HEmailGetCodeRequest(HttpCallback<HEmailGetCodeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.emailValidSendCode;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
