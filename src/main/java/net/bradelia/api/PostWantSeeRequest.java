/*
 * Sends a want-see action for one boss as a POST. The caller sets the string fields bossId and
 * type, the overrides fix the endpoint from AppConfig2 and the verb, and the callback gets the
 * plain HttpResponse rather than a dedicated response class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 发送想看
 */
public class PostWantSeeRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String bossId;
    @Expose
    public String type;

    public PostWantSeeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POST_WANT_SEE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
