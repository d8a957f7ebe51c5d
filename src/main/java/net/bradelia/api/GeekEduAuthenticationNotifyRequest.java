/*
 * Builds a GET call to AppConfig2.URL_GEEK_EDU_AUTHENTICATION_NOTIFY carrying a schoolId and an
 * eduId, both long, and parses the reply as GeekEduAuthenticationNotifyResponse for the
 * constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekEduAuthenticationNotifyRequest extends BaseApiRequest<GeekEduAuthenticationNotifyResponse> {
    /**
     * Both ids stay 0 until set.
     */
    @Expose public long schoolId;
    @Expose public long eduId;

    public GeekEduAuthenticationNotifyRequest(HttpCallback<GeekEduAuthenticationNotifyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_EDU_AUTHENTICATION_NOTIFY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
