/*
 * Fetches one job's detail by GET from jobDetail, keyed by jobId, security id and source code. The
 * reply is typed as HGetJobDetailResponse. The chat pre-check request sends the same three keys.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetJobDetailResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 *  职位详情
 */
public class HGetJobDetailRequest extends BaseApiRequest<HGetJobDetailResponse> {
    @Expose
    public long jobId;

    @Expose
    public String securityId;

    @Expose
    public int from;

    public HGetJobDetailRequest(HttpCallback<HGetJobDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobDetail;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
