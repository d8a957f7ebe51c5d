/*
 * Describes a GET call to the wisdom-suggest endpoint that carries a single content string. The
 * callback handed to the constructor receives the parsed WisdomSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class WisdomSuggestRequest extends BaseApiRequest<WisdomSuggestResponse> {
    /**
     * Left null when unset; nothing here checks it.
     */
    public @Expose
    String content;

    public WisdomSuggestRequest(HttpCallback<WisdomSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WISDOM_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
