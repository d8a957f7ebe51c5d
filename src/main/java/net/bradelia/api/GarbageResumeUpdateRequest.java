/*
 * Builds a GET call to AppConfig2.URL_GARBAGE_RESUME_UPDATE whose reply is typed as
 * GarbageResumeUpdateResponse and delivered to the callback passed to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GarbageResumeUpdateRequest extends BaseApiRequest<GarbageResumeUpdateResponse> {
    /**
     * The only value this request exposes; left unset it stays 0.
     */
    @Expose
    public int source;

    public GarbageResumeUpdateRequest(HttpCallback<GarbageResumeUpdateResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GARBAGE_RESUME_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public void cancelRequest() {
        // no-op
    }
}
