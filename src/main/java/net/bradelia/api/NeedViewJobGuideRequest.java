/*
 * GETs the need-view-job-guide endpoint without any fields of its own, using a callback typed to
 * NeedViewJobGuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class NeedViewJobGuideRequest extends BaseApiRequest<NeedViewJobGuideResponse> {
    /**
     * The constructor only forwards the callback; the URL and the method are fixed by the
     * overrides.
     */
    public NeedViewJobGuideRequest(HttpCallback<NeedViewJobGuideResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_NEED_VIEW_JOB_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
