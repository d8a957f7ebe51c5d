/*
 * Builds a POST call to AppConfig2.URL_GEEK_ASK_HUNTER carrying a job id, text content and an
 * intent id, with the reply parsed into the plain HttpResponse base type for the constructor's
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekAskHunterRequest extends BaseApiRequest<HttpResponse> {

    @Expose public long jobId;   // 职位 ID
    @Expose public String content;   // 消息内容
    @Expose public long expectId;   // 意向ID

    /**
     * The callback must accept HttpResponse, matching the class's type argument.
     */
    public GeekAskHunterRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_ASK_HUNTER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
