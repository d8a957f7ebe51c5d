/*
 * Builds a POST request that changes a job's name, taking jobId and newJobName at construction.
 * One constructor omits the callback and so calls BaseApiRequest's no-argument constructor; the
 * other hands the callback on.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 客服改变岗位
 */

public class CustomerChangeJob extends BaseApiRequest<HttpResponse> {
    @Expose
    public String jobId;
    @Expose
    public String newJobName;

    public CustomerChangeJob(String jobId, String newJobName) {
        this.jobId = jobId;
        this.newJobName = newJobName;
    }

    /**
     * Both constructors set the same two fields; only the callback differs.
     */
    public CustomerChangeJob(String jobId, String newJobName, HttpCallback<HttpResponse> callback) {
        super(callback);
        this.jobId = jobId;
        this.newJobName = newJobName;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_CHANGE_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
