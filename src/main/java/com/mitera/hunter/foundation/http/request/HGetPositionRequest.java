/*
 * Request for the common position list. It is a GET to HunterApiUrls.commonPositionList with no
 * parameters, its response is typed as HGetPositionResponse, and the result goes to a
 * HunterCallback.
 */
package com.mitera.hunter.foundation.http.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.foundation.http.callback.HunterCallback;
import com.mitera.hunter.foundation.http.response.HGetPositionResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class HGetPositionRequest extends BaseApiRequest<HGetPositionResponse> {

    public HGetPositionRequest(HunterCallback<HGetPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.commonPositionList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
