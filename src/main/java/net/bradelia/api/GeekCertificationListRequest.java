/*
 * Builds a GET call to AppConfig2.URL_GEEK_CERTIFICATION_LIST with no exposed fields; the reply is
 * parsed as GeekCertificationListResponse and handed to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCertificationListRequest extends BaseApiRequest<GeekCertificationListResponse> {
    public GeekCertificationListRequest(HttpCallback<GeekCertificationListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CERTIFICATION_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
