/*
 * Fetches server configuration with a plain GET to the server-config address; it has no fields to
 * send and types the reply for the callback as ServerConfigResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ServerConfigRequest extends BaseApiRequest<ServerConfigResponse> {

    public ServerConfigRequest(HttpCallback<ServerConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SERVER_CONFIG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
