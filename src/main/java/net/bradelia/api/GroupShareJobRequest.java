/*
 * Defines a POST to URL_GROUP_SHARE_JOB with a group id and a job id, typed to SuccessResponse for
 * its callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupShareJobRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long groupId;
    @Expose
    public long jobId;

    public GroupShareJobRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_SHARE_JOB;
    }
}
