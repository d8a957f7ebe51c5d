/*
 * Asks by GET for a share message. It exposes seven String fields, from ids to param and
 * sourceType, and each one stays null unless set. GetShareGeekRequest and GetShareInterviewRequest
 * reuse the same response type with smaller field sets.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareAppMessageRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    /**
     * All fields are Strings, so numeric ids must be converted before they are assigned.
     */
    @Expose
    public String expectId;
    @Expose
    public String geekId;
    @Expose
    public String interviewId;
    @Expose
    public String jobId;
    @Expose
    public String param;
    @Expose
    public String securityId;
    @Expose
    public String sourceType;

    public GetShareAppMessageRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_APP_MESSAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
