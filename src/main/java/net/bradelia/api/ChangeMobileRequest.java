/*
 * POSTs a region code, phone number and code to the change-mobile address; the reply is typed as
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChangeMobileRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * All three values are strings, so leading zeros in the region code or phone are kept as
     * typed.
     */
    @Expose
    public String regionCode;
    @Expose
    public String phone;
    @Expose
    public String code;

    public ChangeMobileRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHANGE_MOBILE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
