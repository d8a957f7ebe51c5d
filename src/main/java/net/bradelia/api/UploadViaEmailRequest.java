/*
 * A POST request that sends a resume upload by email. The caller supplies the address and an
 * annexType int code, and the reply is an UploadViaEmailResponse. The ID returned by this call is
 * what UploadViaEmailResultRequest later sends as emailResumeId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UploadViaEmailRequest extends BaseApiRequest<UploadViaEmailResponse> {

    public UploadViaEmailRequest(HttpCallback<UploadViaEmailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPLOAD_VIA_EMAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public int annexType;
    @Expose
    public String email;//邮箱地址
}
