/*
 * Builds a POST call to AppConfig2.URL_GEEK_CALL_PRE_USE with a job id and a securityId, and types
 * the reply as GeekCallPreUseResponse for the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCallPreUseRequest extends BaseApiRequest<GeekCallPreUseResponse> {

    /**
     * Both values are exposed; unset, jobId is 0 and securityId is null.
     */
    @Expose public long jobId;
    @Expose public String securityId;

    public GeekCallPreUseRequest(HttpCallback<GeekCallPreUseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CALL_PRE_USE;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
