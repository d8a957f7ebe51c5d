/*
 * Builds a POST request that sends a jobId to the change-job check endpoint. The reply is decoded
 * into CustomerChangeJobNameDialogResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.customer.bean.CustomerChangeJobNameDialogResponse;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 客服改变岗位
 */

public class CustomerChangeJobCheck extends BaseApiRequest<CustomerChangeJobNameDialogResponse> {
    @Expose
    public String jobId;

    /**
     * Unlike CustomerChangeJob, the callback comes first here, and there is no constructor without
     * it.
     */
    public CustomerChangeJobCheck(HttpCallback<CustomerChangeJobNameDialogResponse> httpCallback, String jobId) {
        super(httpCallback);
        this.jobId = jobId;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CUSTOMER_CHANGE_JOB_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
