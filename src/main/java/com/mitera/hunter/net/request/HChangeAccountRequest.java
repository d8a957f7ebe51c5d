/*
 * Switches the account's phone number by POSTing a verification code, phone number and region code
 * to changeMobile. All three are strings and stay null unless the caller sets them. The reply is
 * an HChangeAccountResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HChangeAccountResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 更换手机号
 */
public class HChangeAccountRequest extends BaseApiRequest<HChangeAccountResponse> {


    @Expose
    public String code; //验证码
    @Expose
    public String phone; //电话
    @Expose
    public String regionCode; //地区

    public HChangeAccountRequest(HttpCallback<HChangeAccountResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.changeMobile;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
