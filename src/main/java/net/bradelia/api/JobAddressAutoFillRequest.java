/*
 * Describes a GET call with no parameters that fetches an address to prefill a job form. The reply
 * is a JobAddressAutoFillResponse carrying a jobPoi bean.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobAddressAutoFillRequest extends BaseApiRequest<JobAddressAutoFillResponse> {
    public JobAddressAutoFillRequest(HttpCallback<JobAddressAutoFillResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_ADDRESS_AUTO_FILL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
