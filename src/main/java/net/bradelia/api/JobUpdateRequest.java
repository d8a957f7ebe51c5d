/*
 * Describes a POST call to the job update URL that declares no fields of its own. The reply
 * arrives as a JobUpdateResponse to the callback passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobUpdateRequest extends BaseApiRequest<JobUpdateResponse> {
    public JobUpdateRequest(HttpCallback<JobUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
