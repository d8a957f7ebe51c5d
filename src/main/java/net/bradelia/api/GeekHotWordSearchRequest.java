/*
 * Fetches hot search words by GET, choosing between two endpoints each time getUrl is called.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekHotWordSearchRequest extends BaseApiRequest<GeekHotWordSearchResponse> {
    public GeekHotWordSearchRequest(HttpCallback<GeekHotWordSearchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // UserManager.isStudent() is read when the URL is asked for, not at construction, so the
        // result can differ between calls if that state changes.
        return UserManager.isStudent() ? AppConfig2.URL_HOT_WORD_SEARCH_ALTERNATE : AppConfig2.URL_HOT_WORD_SEARCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
