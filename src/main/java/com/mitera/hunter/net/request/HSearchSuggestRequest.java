/*
 * Asks for search completions of the query text with a GET and returns
 * HunterSearchSuggestResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterSearchSuggestResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class HSearchSuggestRequest extends BaseApiRequest<HunterSearchSuggestResponse> {
    //搜索关键词
    @Expose
    public String query;

    /**
     * Takes an ApiRequestCallback rather than the HttpCallback the other requests here use, so
     * callers must supply that interface type.
     */
    public HSearchSuggestRequest(ApiRequestCallback<HunterSearchSuggestResponse> apiRequestCallback) {
        super(apiRequestCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.searchAutoComplete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
