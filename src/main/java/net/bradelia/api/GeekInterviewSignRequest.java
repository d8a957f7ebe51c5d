/*
 * Posts interviewId and an int from value to the interview sign endpoint, expecting a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekInterviewSignRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long interviewId;

    /**
     * from is an int here, while GeekGetBossInterviewDetailRequest declares its from as a String,
     * so one value cannot be shared without conversion.
     */
    @Expose
    public int from;

    public GeekInterviewSignRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_INTERVIEW_SIGN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
