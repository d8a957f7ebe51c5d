/*
 * Fetches the list of quick replies with a GET with no fields to fastreplyGet and parses
 * HunterQuickReplyResponse.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterQuickReplyResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * QuickReplyAddRequest, QuickReplyDeleteRequest and QuickReplySortRequest change the list that
 * this request reads.
 */
public class HunterQucikReplyRequest extends BaseApiRequest<HunterQuickReplyResponse> {

    public HunterQucikReplyRequest(HttpCallback<HunterQuickReplyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.fastreplyGet;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
