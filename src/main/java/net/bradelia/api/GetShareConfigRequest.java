/*
 * Fetches share configuration by GET from one of two addresses chosen by the user's role. This
 * check asks isGeek rather than the isBoss used by several sibling requests.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareConfigRequest extends BaseApiRequest<GetShareConfigResponse> {
    
    public GetShareConfigRequest(HttpCallback<GetShareConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Any user for whom isGeek is false, not only a boss, falls through to URL_SHARE_CONFIG.
        if (UserManager.isGeek()) {
            return AppConfig2.URL_GEEK_SHARE_CONFIG;
        } else {
            return AppConfig2.URL_SHARE_CONFIG;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
