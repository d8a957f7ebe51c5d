/*
 * Describes a POST request to URL_ATTACHMENT_RESUME_VISIBILITY that sends reason and isHidden as
 * @Expose fields, with SuccessResponse as the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 附件简历设置可见性
 */
public class AttachmentResumeVisibilityRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String reason;//不可见原因
    /**
     * An int rather than a boolean; whatever number is set is sent, and it is 0 by default.
     */
    @Expose
    public int isHidden;

    public AttachmentResumeVisibilityRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ATTACHMENT_RESUME_VISIBILITY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
