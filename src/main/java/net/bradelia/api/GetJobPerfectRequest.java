/*
 * Asks by GET how complete a boss's job posting is, identified by jobId, and expects the answer as
 * a JobGetPerfectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【老板】查询职位完善程度
 */
public class GetJobPerfectRequest extends BaseApiRequest<JobGetPerfectResponse> {
    // 职位id
    @Expose
    public long jobId;

    public GetJobPerfectRequest(HttpCallback<JobGetPerfectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is a fixed constant. jobId defaults to 0 when the caller does not set it.
        return AppConfig2.URL_GET_JOB_PERFECT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
