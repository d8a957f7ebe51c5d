/*
 * POSTs the old and new password to the change-password address and types the reply as
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 采用老密码修改密码接口，用于修改密码页
 */
public class ChangePasswordRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Neither field is compared or checked in this class; matching the old password or judging the
     * new one is not done here.
     */
    @Expose
    public String oldPassword;// 旧密码
    @Expose
    public String newPassword;// 新密码


    public ChangePasswordRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHANGE_PASSWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
