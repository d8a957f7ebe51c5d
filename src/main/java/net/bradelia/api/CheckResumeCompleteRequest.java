/*
 * Sends a field-free GET to the resume-complete address and types the reply as
 * CheckResumeCompleteResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查当前求职者简历完成度
 */
public class CheckResumeCompleteRequest extends BaseApiRequest<CheckResumeCompleteResponse> {

    public CheckResumeCompleteRequest(HttpCallback<CheckResumeCompleteResponse> callback) {
        super(callback);
    }

    /**
     * Builds the request without a callback, leaving the base class's no-argument constructor to
     * run.
     */
    public CheckResumeCompleteRequest() {
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_RESUME_COMPLETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
