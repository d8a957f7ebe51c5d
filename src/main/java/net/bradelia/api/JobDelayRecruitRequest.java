/*
 * Describes a POST call that extends recruiting for the job given by jid and returns a
 * JobDelayRecruitResponse; jid stays 0 unless the caller sets it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobDelayRecruitRequest extends BaseApiRequest<JobDelayRecruitResponse> {
    @Expose
    public long jid;  // 职位jid

    public JobDelayRecruitRequest(HttpCallback<JobDelayRecruitResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_DELAY_RECRUIT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
