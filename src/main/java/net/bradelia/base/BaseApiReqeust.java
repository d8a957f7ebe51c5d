/*
 * Base for typed API requests that adds a User-Agent header, taken from LBase.getFullUserAgent, to
 * each request built on it; subclasses supply the URL and method.
 */
package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.api.ApiRequest;

public abstract class BaseApiReqeust<T> extends ApiRequest<T> {
    public BaseApiReqeust() {
    }

    public BaseApiReqeust(HttpCallback<T> listener) {
        super(listener);
    }

    /**
     * Builds a new RequestHeaders on each call; a subclass overriding this must add the User-Agent
     * itself or call super.
     */
    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.add("User-Agent", LBase.getFullUserAgent());
        return headers;
    }
}
