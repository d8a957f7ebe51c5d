/*
 * Describes a GET of a boss-side interview detail, keyed by interview id plus the from and
 * securityId strings. It parses the shared GetInterviewDetailResponse type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekInterviewDetailRequest extends BaseApiRequest<GetInterviewDetailResponse> {

    @Expose
    public long interviewId;

    /**
     * Both string parameters stay null unless they are assigned before sending.
     */
    @Expose
    public String from;

    @Expose
    public String securityId;

    public BossGetGeekInterviewDetailRequest(HttpCallback<GetInterviewDetailResponse> callback){
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
