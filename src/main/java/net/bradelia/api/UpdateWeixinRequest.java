/*
 * A POST request that changes the user's weixin value, held in the one exposed field, and parses
 * the reply as a ResultStringResponse. The reply is delivered to the callback passed to the
 * constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 修改微信号
 */
public class UpdateWeixinRequest extends BaseApiRequest<ResultStringResponse> {

    public UpdateWeixinRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_WEIXIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public String weixin;//微信号
}
