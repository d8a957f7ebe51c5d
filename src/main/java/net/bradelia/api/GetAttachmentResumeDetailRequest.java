/*
 * A GET request with no exposed fields, typed to GetAttachmentResumeDetailResponse. The callback
 * passes to BaseApiRequest, and the overrides give the URL and method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAttachmentResumeDetailRequest extends BaseApiRequest<GetAttachmentResumeDetailResponse>{

    public GetAttachmentResumeDetailRequest(HttpCallback<GetAttachmentResumeDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ATTACHMENT_RESUME_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
