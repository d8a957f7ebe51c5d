/*
 * Builds a GET call to AppConfig2.URL_GEEK_EDU_EXP_QUERY for one eduId, the same field name the
 * delete-education request uses, with the reply parsed as GeekEduExpQueryResponse for the
 * constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekEduExpQueryRequest extends BaseApiRequest<GeekEduExpQueryResponse> {
    @Expose public long eduId;

    public GeekEduExpQueryRequest(HttpCallback<GeekEduExpQueryResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_EDU_EXP_QUERY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
