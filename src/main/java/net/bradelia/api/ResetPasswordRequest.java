/*
 * Resets a forgotten password by POSTing the account, the new password, the phone code and the
 * region code together, with an EmptyResponse as the result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 忘记密码重置密码
 */
public class ResetPasswordRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * All four values go out in one call, and nothing in this class checks that they are set or
     * that the password meets any rule.
     */
    @Expose
    public String account;

    @Expose
    public String password;

    @Expose
    public String phoneCode;

    @Expose
    public String regionCode;

    public ResetPasswordRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESET_PASSWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
