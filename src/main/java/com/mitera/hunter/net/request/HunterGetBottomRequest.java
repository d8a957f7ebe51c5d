/*
 * Issues a GET with no fields to the bottomButtons URL and parses the reply as
 * HunterGetBottomResponse for the callback.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterGetBottomResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterGetBottomRequest extends BaseApiRequest<HunterGetBottomResponse> {

    /**
     * The callback is handed straight to the base class; this class keeps no state of its own.
     */
    public HunterGetBottomRequest(HttpCallback<HunterGetBottomResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.bottomButtons;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
