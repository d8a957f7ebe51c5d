/*
 * Builds a POST request to the contact anti-reject endpoint, decoded into
 * ContactAntiRejectResponse from another package. It identifies a contact by lid, securityId, job,
 * mark and expect ids, plus markType and pageType. It has the same fields as ContactRejectRequest
 * except markReason.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import com.mitera.hunter.net.response.ContactAntiRejectResponse;

import net.bradelia.base.BaseApiRequest;

public class ContactAntiRejectRequest extends BaseApiRequest<ContactAntiRejectResponse> {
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
    /**
     * markType and pageType are ints that stay 0 when unset.
     */
    @Expose
    public int markType;
    @Expose
    public int pageType;

    public ContactAntiRejectRequest(HttpCallback<ContactAntiRejectResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CONTACT_ANTI_REJECT;
    }
}
