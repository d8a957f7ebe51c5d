/*
 * Fetches a web token with a parameterless GET. The result is typed as GetWebTokenResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWebTokenRequest extends BaseApiRequest<GetWebTokenResponse> {
    /**
     * This is the only constructor, so a callback is required.
     */
    public GetWebTokenRequest(HttpCallback<GetWebTokenResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WEB_TOKEN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
