/*
 * Describes a GET of one geek's interview status that sends only the exposed geekId and parses
 * BossGetGeekInterviewStatusResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekInterviewStatusRequest extends BaseApiRequest<BossGetGeekInterviewStatusResponse> {

    /**
     * Stays 0 unless it is assigned before sending.
     */
    @Expose
    public long geekId;

    public BossGetGeekInterviewStatusRequest(HttpCallback<BossGetGeekInterviewStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
