/*
 * A GET request that looks up the result of an earlier upload by email, using the emailResumeId
 * that the upload call returned. The reply is read as an UploadViaEmailResultResponse. It can only
 * be built usefully once that upload has produced an ID.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UploadViaEmailResultRequest extends BaseApiRequest<UploadViaEmailResultResponse> {

    public UploadViaEmailResultRequest(HttpCallback<UploadViaEmailResultResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPLOAD_VIA_EMAIL_RESULT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Expose
    public long emailResumeId;//通过邮箱发送简历地址接口返回的ID
}
