/*
 * Sends a field-free GET to the attachment resume check address and types the reply as
 * CheckGeekHasAttachmentResumeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class CheckGeekHasAttachmentResumeRequest extends BaseApiRequest<CheckGeekHasAttachmentResumeResponse> {

    /**
     * The callback is the only input; it goes to the base constructor.
     */
    public CheckGeekHasAttachmentResumeRequest(HttpCallback<CheckGeekHasAttachmentResumeResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_GEEK_HAS_ATTACHMENT_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
