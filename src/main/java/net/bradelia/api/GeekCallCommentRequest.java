/*
 * Builds a POST call to AppConfig2.URL_GEEK_CALL_COMMENT that carries a job id, a securityId and
 * comment text, and hands the SuccessResponse reply to the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCallCommentRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long jobId;
    @Expose
    public String securityId;
    /**
     * Null until the caller sets it.
     */
    @Expose
    public String comment;

    public GeekCallCommentRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CALL_COMMENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
