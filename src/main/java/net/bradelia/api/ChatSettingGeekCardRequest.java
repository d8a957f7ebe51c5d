/*
 * Fetches a geek card for chat settings by GET, sending geek id, expect id, securityId and a from
 * marker, and delivers a ChatSettingGeekCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChatSettingGeekCardRequest extends BaseApiRequest<ChatSettingGeekCardResponse> {
    /**
     * The ids are primitive longs, so an unset id is 0, while securityId and from stay null when
     * unset.
     */
    @Expose
    public long geekId;//牛人id
    @Expose
    public long expectId;
    @Expose
    public String securityId;
    @Expose
    public String from; // 1:聊天页工作信息

    public ChatSettingGeekCardRequest(HttpCallback<ChatSettingGeekCardResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_SETTING_GEEK_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
