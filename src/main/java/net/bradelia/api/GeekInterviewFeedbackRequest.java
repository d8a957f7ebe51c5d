/*
 * Posts to the interview feedback endpoint with no exposed fields of its own and reads the reply
 * as InterviewFeedbackResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekInterviewFeedbackRequest extends BaseApiRequest<InterviewFeedbackResponse> {

    /**
     * Unlike GeekFeedbackRquest this class declares no fields, so only the callback is supplied.
     */
    public GeekInterviewFeedbackRequest(HttpCallback<InterviewFeedbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_INTERVIEW_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
