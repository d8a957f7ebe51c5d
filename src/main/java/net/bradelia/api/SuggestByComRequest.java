/*
 * GETs suggestions keyed by a company, sending both its id and name, and types the reply as
 * SuggestByComResponse for the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SuggestByComRequest extends BaseApiRequest<SuggestByComResponse> {

    /**
     * Held as a String, though several other ids in these requests are longs.
     */
    @Expose
    public String comId;
    @Expose
    public String comName;

    public SuggestByComRequest(HttpCallback<SuggestByComResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SUGGEST_BY_COM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
