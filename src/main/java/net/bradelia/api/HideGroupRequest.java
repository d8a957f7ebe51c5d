/*
 * Defines a POST to URL_HIDE_GROUP for one group id, with a SuccessResponse as the callback's
 * result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HideGroupRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long groupId;

    public HideGroupRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_HIDE_GROUP;
    }
}
