/*
 * Describes a GET call to the interviewAddressList URL keyed by jobId, with results typed as
 * HunterGetGeekInterviewAddessResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterGetGeekInterviewAddessResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterGetGeekInterviewAddressRequest extends BaseApiRequest<HunterGetGeekInterviewAddessResponse> {
    @Expose
    public long jobId;

    public HunterGetGeekInterviewAddressRequest(HttpCallback<HunterGetGeekInterviewAddessResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewAddressList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
