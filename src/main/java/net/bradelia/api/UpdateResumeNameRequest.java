/*
 * A POST request that renames one resume: the caller sets the resume ID and the new custom name,
 * and the success-typed result goes to the callback passed to the constructor. Both fields are
 * plain public members assigned before sending.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UpdateResumeNameRequest extends BaseApiRequest<SuccessResponse> {
    public UpdateResumeNameRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_RESUME_NAME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public long resumeId;
    @Expose
    public String customName;
}
