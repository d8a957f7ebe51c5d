/*
 * Builds a GET request for the shared configuration, decoded into CommonConfigResponse. It carries
 * no fields, and the URL is the same for every role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommonConfigRequest extends BaseApiRequest<CommonConfigResponse> {

    public CommonConfigRequest(HttpCallback<CommonConfigResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_COMMON_CONFIG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
