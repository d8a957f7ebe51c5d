/*
 * Describes a GET call to the interviewStatus URL that sends a securityId string and expects
 * HunterGetGeekInterviewStatusResponse in its callback.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterGetGeekInterviewStatusResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterGetGeekInterviewStatusRequest extends BaseApiRequest<HunterGetGeekInterviewStatusResponse> {
    /**
     * Unlike the numeric ids in the other requests here, this key is a String, and it stays null
     * unless the caller assigns it.
     */
    @Expose
    public String securityId;

    public HunterGetGeekInterviewStatusRequest(HttpCallback<HunterGetGeekInterviewStatusResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewStatus;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
