/*
 * GET request holding a single securityId; its reply is typed as GetInterviewTimeResponse and its
 * URL is AppConfig2.URL_BOSS_CHAT.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 关于约牛面试取消原因，改期原因，前往面试现场原因等网络接口
 */
public class BossChatRequest extends BaseApiRequest<GetInterviewTimeResponse> {

    //body中的内容
    @Expose
    public String securityId;

    /**
     * Only the implicit default constructor exists, so this class never sets a callback.
     */
    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHAT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
