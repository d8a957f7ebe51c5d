/*
 * Defines a POST request to AppConfig2.URL_DELETE_CONTACT typed to SuccessResponse; friendId is a
 * String here, while friendSource is an int that stays 0 when the caller does not assign it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DeleteContactRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String friendId;
    @Expose
    public int friendSource;
    public DeleteContactRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_CONTACT;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
