/*
 * A GET request that sends one exposed text field, query, with its results typed as
 * GeekSearchSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 牛人搜索推荐词
 */
public class GeekSearchSuggestRequest extends BaseApiRequest<GeekSearchSuggestResponse>{

    /**
     * This stays null unless the caller sets it, and no length or emptiness check happens in this
     * class.
     */
    @Expose
    public String query;

    public GeekSearchSuggestRequest(HttpCallback<GeekSearchSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SEARCH_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
