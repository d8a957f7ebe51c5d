/*
 * Defines a GET to URL_INTERN_SUGGEST with one int type, typed to InternSuggestResponse for its
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InternSuggestRequest extends BaseApiRequest<InternSuggestResponse> {

    @Expose
    public int type;

    public InternSuggestRequest(HttpCallback<InternSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERN_SUGGEST;
    }
}
