/*
 * Posts an interviewId to the interview get-result endpoint and reads the reply only as a plain
 * HttpResponse, with no result-specific type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekInterviewGetResultRequest extends BaseApiRequest<HttpResponse> {

    /**
     * A primitive long; an unset id stays 0.
     */
    @Expose
    public long interviewId;

    public GeekInterviewGetResultRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_INTERVIEW_GET_RESULT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
