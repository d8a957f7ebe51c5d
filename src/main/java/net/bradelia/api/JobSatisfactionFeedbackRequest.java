/*
 * Describes a POST call that submits satisfaction feedback on one job: a status, free-text notes
 * and a labels string. Success is reported as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobSatisfactionFeedbackRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long jobId;   // 职位编码
    @Expose
    public int status;   // 状态
    @Expose
    public String notes; // 满意度其他建议
    /**
     * Several labels, if any, travel in this one string, and its format is up to the caller.
     */
    @Expose
    public String labels; // 满意度标签

    public JobSatisfactionFeedbackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_SATISFACTION_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
