/*
 * Fetches the user's group card with a GET that carries no parameters. The result is typed as
 * GetUserGroupCardResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserGroupCardRequest extends BaseApiRequest<GetUserGroupCardResponse> {
    /**
     * Builds the request without a callback.
     */
    public GetUserGroupCardRequest() {
    }

    /**
     * Passes the callback to the base class for the typed result.
     */
    public GetUserGroupCardRequest(HttpCallback<GetUserGroupCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_GROUP_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
