/*
 * A POST request that changes the account's display mode, given as the int showType. It reports a
 * success-typed result to the callback passed to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 修改账号展示模式
 */
public class UserUpdateShowTypeRequest extends BaseApiRequest<SuccessResponse> {
    public UserUpdateShowTypeRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_UPDATE_SHOW_TYPE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * An unassigned showType stays at Java's default of 0.
     */
    @Expose
    public int showType;
}
