/*
 * Sends a phone number and its region code by POST and expects a GetVerifyVendorResponse. Both
 * fields are plain strings, so the caller decides their format.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

public class GetVerifyVendorRequest extends BaseApiReqeust<GetVerifyVendorResponse> {
    @Expose
    public String regionCode;
    @Expose
    public String phone;

    public GetVerifyVendorRequest(ApiRequestCallback<GetVerifyVendorResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_VERIFY_VENDOR;
    }

    @Override
    public RequestMethod getMethod() {
        // This uses POST rather than GET, unlike the query-style requests around it.
        return RequestMethod.POST;
    }
}
