/*
 * Describes a POST call that gives up revising a rejected job, named by jobId, with success
 * returned as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 放弃修改职位
public class JobSuggestReviseGiveUpRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Defaults to 0 if the caller does not set it.
     */
    @Expose
    public long jobId;

    public JobSuggestReviseGiveUpRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_SUGGEST_REVISE_GIVE_UP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
