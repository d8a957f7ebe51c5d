/*
 * A POST request that sends a new resume email address and reads the reply as a success-typed
 * response. The one exposed field carries the address, and the callback passed to the constructor
 * receives the outcome.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 修改简历邮箱
 */
public class UpdateResumeEmailRequest extends BaseApiRequest<SuccessResponse> {

    public UpdateResumeEmailRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_RESUME_EMAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public String resumeEmail;
}
