/*
 * Builds a GET call to AppConfig2.URL_GEEK_CHECK_INTERVIEW_FLOW for one interviewId, with the
 * reply parsed as GeekCheckInterviewFlowResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckInterviewFlowRequest extends BaseApiRequest<GeekCheckInterviewFlowResponse> {
    @Expose public long interviewId;

    /**
     * Creates the request without passing any callback to the base class.
     */
    public GeekCheckInterviewFlowRequest(){
    }

    /**
     * Takes the callback that receives the parsed reply.
     */
    public GeekCheckInterviewFlowRequest(HttpCallback<GeekCheckInterviewFlowResponse> httpCallback){
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CHECK_INTERVIEW_FLOW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
