/*
 * Fetches search suggestions for the query text by GET and reads them into a
 * BossSearchSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 搜索建议
 */
public class BossSearchSuggestRequest extends BaseApiRequest<BossSearchSuggestResponse> {
    @Expose
    public String query;

    /**
     * Takes an ApiRequestCallback rather than the HttpCallback the sibling requests use, and hands
     * it to the superclass constructor unchanged.
     */
    public BossSearchSuggestRequest(ApiRequestCallback<BossSearchSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_SEARCH_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
