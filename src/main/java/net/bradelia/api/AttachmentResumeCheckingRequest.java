/*
 * Describes a POST request to URL_ATTACHMENT_RESUME_CHECKING that sends annexType, url and
 * fileSize as @Expose fields, expecting AttachmentResumeCheckingResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 附件简历查重
 */
public class AttachmentResumeCheckingRequest extends BaseApiRequest<AttachmentResumeCheckingResponse> {

    @Expose
    public String annexType;
    @Expose
    public String url;
    /**
     * Declared long, so sizes beyond the int range still fit.
     */
    @Expose
    public long fileSize;

    public AttachmentResumeCheckingRequest(HttpCallback<AttachmentResumeCheckingResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ATTACHMENT_RESUME_CHECKING;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
