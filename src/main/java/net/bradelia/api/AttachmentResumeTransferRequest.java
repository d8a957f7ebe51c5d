/*
 * Describes a POST request to URL_ATTACHMENT_RESUME_TRANSFER carrying forwardEmail and resumeId as
 * @Expose fields, with SuccessResponse as the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 转发附件简历
 */
public class AttachmentResumeTransferRequest extends BaseApiRequest<SuccessResponse> {


    /**
     * The address is sent as given; this class does no format check.
     */
    @Expose
    public String forwardEmail;
    @Expose
    public long resumeId;

    public AttachmentResumeTransferRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ATTACHMENT_RESUME_TRANSFER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
