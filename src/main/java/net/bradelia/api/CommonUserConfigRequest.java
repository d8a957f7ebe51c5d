/*
 * Builds a GET request for user-level configuration, decoded into CommonUserConfigResponse. It
 * carries no fields and uses one URL for all roles.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommonUserConfigRequest extends BaseApiRequest<CommonUserConfigResponse> {

    public CommonUserConfigRequest(HttpCallback<CommonUserConfigResponse> callBack) {
        super(callBack);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_COMMON_USER_CONFIG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
