/*
 * Describes a GET call to the interviewAddressDelete URL that carries one addressId. The caller
 * sets that public field after construction, and the callback given to the constructor is typed
 * for a plain HttpResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class HunterDeleteAddressRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long addressId;

    public HunterDeleteAddressRequest(HttpCallback<HttpResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewAddressDelete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
