/*
 * Declares a parameterless GET to the user-limit URL, typed to GetUserLimitResponse, with no
 * callback constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

public class GetUserLimitRequest extends BaseApiReqeust<GetUserLimitResponse> {
    @Override
    public String getUrl() {
        return URLConfig.URL_USER_LIMIT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
