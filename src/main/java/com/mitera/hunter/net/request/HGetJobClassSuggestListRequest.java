/*
 * Fetches job position suggestions by GET from jobPositionSuggest for the text in name. The reply
 * is typed as HGetJobClassSuggestListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetJobClassSuggestListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HGetJobClassSuggestListRequest extends BaseApiRequest<HGetJobClassSuggestListResponse> {

    /**
     * Text to match suggestions against; it is null unless the caller sets it.
     */
    @Expose
    public String name;

    public HGetJobClassSuggestListRequest(HttpCallback<HGetJobClassSuggestListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobPositionSuggest;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
