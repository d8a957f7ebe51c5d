/*
 * Requests timeline share content by GET. Its five String fields match GetShareAppMessageRequest
 * minus interviewId and param, but the reply has its own GetShareTimelineResponse type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareTimelineRequest extends BaseApiRequest<GetShareTimelineResponse> {

    /**
     * Each String stays null unless set; Gson by default omits null fields.
     */
    @Expose
    public String expectId;
    @Expose
    public String geekId;
    @Expose
    public String jobId;
    @Expose
    public String securityId;
    @Expose
    public String sourceType;

    public GetShareTimelineRequest(HttpCallback<GetShareTimelineResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_TIMELINE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
