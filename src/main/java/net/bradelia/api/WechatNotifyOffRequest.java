/*
 * Describes a POST call to the WeChat-notify-off endpoint that declares no parameters of its own.
 * The callback given to the constructor receives a WechatNotifyOffResponse when the call
 * completes.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class WechatNotifyOffRequest extends BaseApiRequest<WechatNotifyOffResponse> {
    public WechatNotifyOffRequest(HttpCallback<WechatNotifyOffResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WECHAT_NOTIFY_OFF;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
