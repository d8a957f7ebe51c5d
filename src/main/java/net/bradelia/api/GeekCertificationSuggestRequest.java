/*
 * Builds a GET call to AppConfig2.URL_GEEK_CERTIFICATION_SUGGEST carrying a single name string and
 * typing the reply as GeekCertificationSearchSuggestResponse for the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCertificationSuggestRequest extends BaseApiRequest<GeekCertificationSearchSuggestResponse> {
    /**
     * The sole exposed value; null until the caller sets it.
     */
    @Expose
    public String name;

    public GeekCertificationSuggestRequest(HttpCallback<GeekCertificationSearchSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CERTIFICATION_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
