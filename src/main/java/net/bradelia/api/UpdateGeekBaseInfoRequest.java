/*
 * Posts one entrance string to one fixed URL and reads the reply as UpdateGeekBaseInfoResponse;
 * the class declares no other fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 更新牛人基本信息 <Request>
 */
public class UpdateGeekBaseInfoRequest extends BaseApiRequest<UpdateGeekBaseInfoResponse> {

    /**
     * Stays null unless the caller sets it before execution.
     */
    @Expose
    public String entrance;

    public UpdateGeekBaseInfoRequest(HttpCallback<UpdateGeekBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_GEEK_BASE_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
