/*
 * Turns off the website assistant with a GET that has no fields. The reply is read as the plain
 * HttpResponse, with no extra result fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * Boss端关闭网站助手
 */
public class BossCloseAssistantRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Forwards the callback to the base request.
     */
    public BossCloseAssistantRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CLOSE_ASSISTANT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
