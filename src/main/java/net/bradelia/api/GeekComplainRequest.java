/*
 * Builds a POST call to AppConfig2.URL_GEEK_COMPLAIN carrying an interview id and content text;
 * the reply is parsed only into the plain HttpResponse base for the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekComplainRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Unset, interviewId is 0 and content is null.
     */
    @Expose public long interviewId;
    @Expose public String content;

    public GeekComplainRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_COMPLAIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
