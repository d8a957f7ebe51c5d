/*
 * Describes a POST request to URL_ATTACHMENT_RESUME_DELETE whose only @Expose field is resumeId,
 * with the reply typed as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除附件简历
 */
public class AttachmentResumeDeleteRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long resumeId;//附件简历id

    /**
     * Only forwards the callback; resumeId stays 0 until it is assigned.
     */
    public AttachmentResumeDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ATTACHMENT_RESUME_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
