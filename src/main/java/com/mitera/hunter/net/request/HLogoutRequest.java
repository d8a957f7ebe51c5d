/*
 * Describes a POST to HunterApiUrls.logout with no parameters of its own, typed for
 * HResultStringResponse.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HResultStringResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//猎头注销
public class HLogoutRequest extends BaseApiRequest<HResultStringResponse> {

    /**
     * The callback receives an HResultStringResponse, as fixed by the type argument in the extends
     * clause.
     */
    public HLogoutRequest(HttpCallback<HResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.logout;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
