/*
 * Defines a POST request to AppConfig2.URL_DELETE_LABEL with an HttpResponse reply; unlike
 * DelFriendLabelRequest, which exposes the label alone, this one also carries a long friendId that
 * stays 0 if unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteLabelRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String label;
    @Expose
    public long friendId;

    public DeleteLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_LABEL;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
