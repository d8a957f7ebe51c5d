/*
 * Request for the hunter account information. It is a GET to HunterApiUrls.userInfo with no
 * parameters, its response is typed as HGetAccountInfoResponse, and it takes a HunterCallback for
 * the result.
 */
package com.mitera.hunter.foundation.http.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.foundation.http.callback.HunterCallback;
import com.mitera.hunter.foundation.http.response.HGetAccountInfoResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class HGetAccountInfoRequest extends BaseApiRequest<HGetAccountInfoResponse> {

    public HGetAccountInfoRequest(HunterCallback<HGetAccountInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.userInfo;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
