/*
 * Builds a POST call to AppConfig2.URL_GEEK_CALL_ENVELOPE_FEEDBACK carrying two long ids, an int
 * flag and the lid string; the reply is parsed as GeekCallEnvelopeFeedbackResponse for the
 * constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCallEnvelopeFeedbackRequest extends BaseApiRequest<GeekCallEnvelopeFeedbackResponse> {

    @Expose
    public long usedId;
    @Expose
    public long jobId;
    /**
     * Left unset it is 0; the class accepts any int.
     */
    @Expose
    public int flag;
    @Expose
    public String lid;

    public GeekCallEnvelopeFeedbackRequest(HttpCallback<GeekCallEnvelopeFeedbackResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CALL_ENVELOPE_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
