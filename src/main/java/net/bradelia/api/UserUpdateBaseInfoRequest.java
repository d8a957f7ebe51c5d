/*
 * A POST request that updates the user's basic information and returns a
 * UserUpdateBaseInfoResponse carrying share text, a name and block info. It declares no exposed
 * fields, so it adds no body fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 修改基本信息
 */
public class UserUpdateBaseInfoRequest extends BaseApiRequest<UserUpdateBaseInfoResponse> {

    public UserUpdateBaseInfoRequest(HttpCallback<UserUpdateBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_UPDATE_BASE_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
