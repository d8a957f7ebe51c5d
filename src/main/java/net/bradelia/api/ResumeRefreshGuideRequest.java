/*
 * Fetches the resume supplement guide with a GET to a fixed endpoint. It declares no fields and
 * offers two constructors, one with a callback and one without.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 简历补充引导接口
 */
public class ResumeRefreshGuideRequest extends BaseApiRequest<ResumeRefreshGuideResponse> {

    /**
     * Calls the base constructor with no callback, which leaves the delivery of the result to the
     * base class.
     */
    public ResumeRefreshGuideRequest() {
        super();
    }

    public ResumeRefreshGuideRequest(HttpCallback<ResumeRefreshGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESUME_REFRESH_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
