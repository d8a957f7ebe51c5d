/*
 * Defines a batch request on BaseBatchApiRequest that bundles a GetRecentShareRequest and a
 * GetResumeDetailRequest as exposed fields, sent by GET to AppConfig2.URL_BATCH_REQUEST and read
 * as ForwardGeekBeanBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class ForwardGeekBeanBatchRequest extends BaseBatchApiRequest<ForwardGeekBeanBatchResponse> {
    @Expose
    public GetRecentShareRequest recentShareRequest;
    @Expose
    public GetResumeDetailRequest resumeDetailRequest;

    public ForwardGeekBeanBatchRequest(HttpCallback<ForwardGeekBeanBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH_REQUEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        // Fixed tag returned through the getBatchTag hook of BaseBatchApiRequest.
        return "ForwardGeekBean";
    }
}
