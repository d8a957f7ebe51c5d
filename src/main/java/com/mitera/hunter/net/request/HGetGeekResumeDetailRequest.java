/*
 * Fetches a candidate's resume detail by GET from geekDetail. The request names the candidate by
 * job id, source code, security id and session id, and the reply is typed as
 * HGetGeekResumeDetailResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetGeekResumeDetailResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HGetGeekResumeDetailRequest extends BaseApiRequest<HGetGeekResumeDetailResponse> {
    @Expose
    public long jobId;
    @Expose
    public int from;
    @Expose
    public String securityId;
    @Expose
    public String sessionId;

    public HGetGeekResumeDetailRequest(HttpCallback<HGetGeekResumeDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekDetail;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }


}
