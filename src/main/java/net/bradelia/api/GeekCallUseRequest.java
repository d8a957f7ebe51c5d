/*
 * Builds a POST call to AppConfig2.URL_GEEK_CALL_USE with a long job id, a String userId and an
 * int sourceType; the reply is typed as GeekCallUseResponse for the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCallUseRequest extends BaseApiRequest<GeekCallUseResponse> {

    @Expose
    public long jobId;//职位id
    /**
     * Kept as a String, unlike the long jobId.
     */
    @Expose
    public String userId;
    @Expose
    public int sourceType;

    public GeekCallUseRequest(HttpCallback<GeekCallUseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CALL_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
