/*
 * Describes a POST to the interviewInvite URL that bundles interview, job, time, address, note and
 * securityId fields and returns HunterInterviewPostResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterInterviewPostResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterInterviewPostRequest extends BaseApiRequest<HunterInterviewPostResponse> {
    @Expose
    public long interviewId;
    @Expose
    public long jobId;
    /**
     * A long passed through unchanged; this class neither converts nor checks it.
     */
    @Expose
    public long appointmentTime;
    /**
     * The same kind of long address id that the save and delete address requests use.
     */
    @Expose
    public long addressId;
    @Expose
    public String addition;
    @Expose
    public String securityId;

    public HunterInterviewPostRequest(HttpCallback<HunterInterviewPostResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewInvite;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
