/*
 * Builds a GET call to AppConfig2.URL_GEEK_APPOINT_RETEST with four exposed fields; the reply is
 * parsed only into the shared HttpResponse base type for the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekAppointRetestRequest extends BaseApiRequest<HttpResponse>  {
    @Expose public long jobId;
    @Expose public long bossId;
    @Expose public String applyAddition;
    /**
     * Left unset it stays 0.
     */
    @Expose public long appointmentTime;


    public GeekAppointRetestRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_APPOINT_RETEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
