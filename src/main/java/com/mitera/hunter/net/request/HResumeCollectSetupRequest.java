/*
 * Sends a POST that collects the resume named by securityId and hands HResumeCollectSetupResponse
 * to the callback. HResumeCollectCancelRequest undoes it with the same field.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HResumeCollectSetupResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HResumeCollectSetupRequest extends BaseApiRequest<HResumeCollectSetupResponse> {

    // 密文id
    @Expose
    public String securityId;

    /**
     * The callback's type parameter must be HResumeCollectSetupResponse to match BaseApiRequest,
     * so a callback written for the cancel response will not compile here.
     */
    public HResumeCollectSetupRequest(HttpCallback<HResumeCollectSetupResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekResumeCollect;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
