/*
 * Defines a POST request to AppConfig2.URL_EDIT_GROUP_USER_CARD typed to SuccessResponse; it
 * declares no exposed fields of its own, only the endpoint, the method and the reply type.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class EditGroupUserCardRequest extends BaseApiRequest<SuccessResponse> {
    public EditGroupUserCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_EDIT_GROUP_USER_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
