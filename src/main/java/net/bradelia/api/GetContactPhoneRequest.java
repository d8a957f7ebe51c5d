/*
 * GET request for a contact's phone number, keyed only by a numeric friend id, with the reply read
 * as GetContactPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetContactPhoneRequest extends BaseApiRequest<GetContactPhoneResponse> {

    public GetContactPhoneRequest(HttpCallback<GetContactPhoneResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * This long defaults to 0, so a request that is never assigned carries friend id 0.
     */
    @Expose
    public long friendId;


    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CONTACT_PHONE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
