/*
 * Fetches one interview's detail by GET, keyed by interviewId plus a from value, and parses the
 * reply as GetInterviewDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetBossInterviewDetailRequest extends BaseApiRequest<GetInterviewDetailResponse> {

    /**
     * A primitive long, so an unset interviewId stays 0.
     */
    @Expose
    public long interviewId;

    /**
     * from is a String here, whereas GeekInterviewSignRequest declares its from as an int.
     */
    @Expose
    public String from;

    public GeekGetBossInterviewDetailRequest(HttpCallback<GetInterviewDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
