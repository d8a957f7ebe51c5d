/*
 * A POST request whose only payload is certJson. Its result type is the base HttpResponse, so the
 * callback sees only the fields HttpResponse defines.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekSaveCertificationRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Carries the data as one JSON string, so the caller must build that text itself before
     * assigning it.
     */
    @Expose
    public String certJson;

    public GeekSaveCertificationRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SAVE_CERTIFICATION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
