/*
 * GETs the NLP-resume endpoint without any fields, using a callback typed to NlpResumeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class NlpResumeResquest extends BaseApiRequest<NlpResumeResponse> {
    public NlpResumeResquest(HttpCallback<NlpResumeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_NLP_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * The body is empty and does not call super, so cancelling this request runs none of the base
     * class's cancel logic.
     */
    @Override
    public void cancelRequest() {
    }
}
