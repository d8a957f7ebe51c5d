/*
 * Describes a GET call with no parameters to the URL_JOB_EXPECT_TPS endpoint. The reply goes as a
 * JobExpectTpsResponse to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobExpectTpsRequest extends BaseApiRequest<JobExpectTpsResponse> {

    public JobExpectTpsRequest(HttpCallback<JobExpectTpsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_EXPECT_TPS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
