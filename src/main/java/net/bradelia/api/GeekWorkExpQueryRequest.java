/*
 * A GET request for one work entry, identified by the exposed workId, with
 * GeekWorkExpQueryResponse as its result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekWorkExpQueryRequest extends BaseApiRequest<GeekWorkExpQueryResponse> {
    /**
     * A primitive long, so it is 0 until set, and this class does not reject that value.
     */
    @Expose
    public long workId;

    public GeekWorkExpQueryRequest(HttpCallback<GeekWorkExpQueryResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_WORK_EXP_QUERY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
