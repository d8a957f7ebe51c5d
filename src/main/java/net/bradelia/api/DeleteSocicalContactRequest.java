/*
 * Defines a POST request to AppConfig2.URL_DELETE_SOCIAL_CONTACT typed to SuccessResponse; its
 * only exposed field is the socialContactId string, which remains null unless set before the
 * request is dispatched.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DeleteSocicalContactRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String socialContactId;
    public DeleteSocicalContactRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_SOCIAL_CONTACT;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
