/*
 * Sends showType by POST to UrlConfig.URL_USER_UPDATE_SHOW_TYPE and reports a SuccessResponse to
 * the listener; the User-Agent header comes from BaseApiReqeust.getHeaders.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.api.SuccessResponse;
import net.bradelia.base.BaseApiReqeust;

public class UserUpdateShowTypeRequest extends BaseApiReqeust<SuccessResponse> {
    @Expose
    public int showType;

    public UserUpdateShowTypeRequest(HttpCallback<SuccessResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_USER_UPDATE_SHOW_TYPE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
