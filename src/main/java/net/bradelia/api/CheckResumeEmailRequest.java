/*
 * POSTs one email address to the resume email check address and types the reply as
 * CheckResumeEmailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 测试用的邮箱是否可用
 */
public class CheckResumeEmailRequest extends BaseApiRequest<CheckResumeEmailResponse> {
    /**
     * No format check happens here; any string, null included, is accepted.
     */
    @Expose
    public String email; // 邮箱

    public CheckResumeEmailRequest(HttpCallback<CheckResumeEmailResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_RESUME_EMAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
