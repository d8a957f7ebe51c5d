/*
 * Describes a POST call that deletes the job named by jobId, with actionEntry sent alongside.
 * Success arrives as a SuccessResponse, and both fields stay 0 if unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobDeleteRequest extends BaseApiRequest<SuccessResponse> {
    @Expose public long jobId;
    @Expose public int actionEntry;

    public JobDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
