/*
 * Describes a POST call fetching revision suggestions for the rejected job given by jobId,
 * answered with a JobSuggestReviseResponse. JobSuggestReviseGiveUpRequest takes the same jobId to
 * drop the revision instead.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 获取职位被拒的修改建议
public class JobSuggestReviseRequest extends BaseApiRequest<JobSuggestReviseResponse> {
    @Expose
    public long jobId;

    public JobSuggestReviseRequest(HttpCallback<JobSuggestReviseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_SUGGEST_REVISE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
