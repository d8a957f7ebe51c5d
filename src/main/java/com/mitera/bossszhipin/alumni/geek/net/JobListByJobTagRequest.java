/*
 * Describes a GET request to ApiUrls.JOB_LIST_BY_JOB_TAG for one page of results for a school id,
 * typed as JobListByJobTagResponse. schoolId and page are its Gson @Expose fields.
 */
package com.mitera.bossszhipin.alumni.geek.net;

import com.google.gson.annotations.Expose;
import com.mitera.alumni.module.common.ApiUrls;
import com.mitera.bossszhipin.alumni.geek.net.response.JobListByJobTagResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobListByJobTagRequest extends BaseApiRequest<JobListByJobTagResponse> {

    @Expose
    public String schoolId;
    @Expose
    public int page;

    public JobListByJobTagRequest(String schoolId, int page) {
        this.schoolId = schoolId;
        this.page = page;
    }

    /**
     * Same fields, plus a callback handed to BaseApiRequest.
     */
    public JobListByJobTagRequest(String schoolId, int page, HttpCallback<JobListByJobTagResponse> callback) {
        super(callback);
        this.schoolId = schoolId;
        this.page = page;
    }

    @Override
    public String getUrl() {
        return ApiUrls.JOB_LIST_BY_JOB_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
