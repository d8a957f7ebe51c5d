/*
 * Sends a query string and a type to the position suggest endpoint by GET and reads the
 * suggestions as GeekSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekPositionSuggestRequest extends BaseApiRequest<GeekSuggestResponse> {

    @Expose
    public String query;
    /**
     * type is a String here, not a number, so the caller passes it as text.
     */
    @Expose
    public String type;

    public GeekPositionSuggestRequest(HttpCallback<GeekSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_POSITION_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
