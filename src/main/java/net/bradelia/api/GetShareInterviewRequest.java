/*
 * Requests an interview share message by GET, keyed only by the String interviewId. It shares
 * GetShareAppMessageResponse with the other share-message requests, so one handler can serve all
 * of them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareInterviewRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    @Expose
    public String interviewId;

    public GetShareInterviewRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_INTERVIEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
