/*
 * Defines a POST request to AppConfig2.URL_DEL_FRIEND_LABEL whose reply is read as the plain
 * HttpResponse; its single @Expose field is the label string, which stays null unless the caller
 * sets it before dispatch.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DelFriendLabelRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String label;
    public DelFriendLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DEL_FRIEND_LABEL;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
