/*
 * POSTs a pin-to-top setting for one contact, named by friend id, friend source and security id,
 * to the set-top-contact address, with SetTopContactResponse as the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SetTopContactRequest extends BaseApiRequest<SetTopContactResponse> {

    @Expose
    public String friendId;

    /**
     * A String, not a boolean, so the caller sets the exact text form the server expects.
     */
    @Expose
    public String isTop;

    @Expose
    public int friendSource;

    @Expose
    public String securityId;

    public SetTopContactRequest(HttpCallback<SetTopContactResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SET_TOP_CONTACT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
