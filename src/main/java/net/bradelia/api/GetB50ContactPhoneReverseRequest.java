/*
 * A POST request that sends an exposed int, edit, and a phone string, with
 * GetB50ContactPhoneReverseResponse as its reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetB50ContactPhoneReverseRequest extends BaseApiRequest<GetB50ContactPhoneReverseResponse> {

    /**
     * An int rather than a boolean; it is 0 when not set, and no range is enforced here.
     */
    @Expose
    public int edit;
    @Expose
    public String phone;

    public GetB50ContactPhoneReverseRequest(HttpCallback<GetB50ContactPhoneReverseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_B50_CONTACT_PHONE_REVERSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
