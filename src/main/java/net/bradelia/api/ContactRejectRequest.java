/*
 * Builds a POST request to the contact reject endpoint, decoded into ContactRejectResponse. It
 * carries the same identifying fields as ContactAntiRejectRequest plus a markReason.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import com.mitera.hunter.net.response.ContactRejectResponse;

import net.bradelia.base.BaseApiRequest;

public class ContactRejectRequest extends BaseApiRequest<ContactRejectResponse> {
    @Expose
    public String lid;
    @Expose
    public String securityId;
    @Expose
    public long jobId;
    @Expose
    public long markId;
    @Expose
    public long expectId;
    @Expose
    public long markType;
    /**
     * markReason and pageType are ints that default to 0 when unset; no range is checked here.
     */
    @Expose
    public int markReason;
    @Expose
    public int pageType;

    public ContactRejectRequest(HttpCallback<ContactRejectResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CONTACT_REJECT;
    }
}
