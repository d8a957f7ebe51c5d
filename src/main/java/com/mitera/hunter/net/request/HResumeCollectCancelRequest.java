/*
 * Sends a POST that removes the resume named by securityId from the collected set.
 * HResumeCollectCancelResponse is delivered to the constructor's callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HResumeCollectCancelResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HResumeCollectCancelRequest extends BaseApiRequest<HResumeCollectCancelResponse> {

    // 该简历的securityId
    @Expose
    public String securityId;

    public HResumeCollectCancelRequest(HttpCallback<HResumeCollectCancelResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // Pairs with HResumeCollectSetupRequest, which POSTs the same securityId to
        // geekResumeCollect to collect it again.
        return HunterApiUrls.geekResumeCollectRemove;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
