/*
 * Describes a POST call to the job status update URL with no fields of its own. The reply, a
 * JobStatusUpdateResponse, carries reminders, dialogs and share data.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobStatusUpdateRequest extends BaseApiRequest<JobStatusUpdateResponse> {
    public JobStatusUpdateRequest(HttpCallback<JobStatusUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_STATUS_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
