/*
 * A GET request with no fields that calls the URL_GET_B50_CONTACT_PHONE endpoint, with its reply
 * typed GetB50ContactPhoneResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetB50ContactPhoneRequest extends BaseApiRequest<GetB50ContactPhoneResponse> {

    public GetB50ContactPhoneRequest(HttpCallback<GetB50ContactPhoneResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_B50_CONTACT_PHONE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
