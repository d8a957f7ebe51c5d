/*
 * Requests the QR code for WeChat notifications using GET. The only exposed parameter is source,
 * and the result is typed as GetWechatNotifyQrResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][微信通知][获取新规则微信通知二维码] GetWechatNotifyQrRequest
 */
public class GetWechatNotifyQrRequest extends BaseApiRequest<GetWechatNotifyQrResponse> {

    /**
     * Stays null unless the caller sets it before sending.
     */
    @Expose
    public String source;
    public GetWechatNotifyQrRequest(HttpCallback<GetWechatNotifyQrResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WECHAT_NOTIFY_QR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
