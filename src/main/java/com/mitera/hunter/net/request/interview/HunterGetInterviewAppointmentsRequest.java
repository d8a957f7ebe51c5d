/*
 * Describes a GET call to the interviewAppointments URL that takes no parameters; its callback
 * receives HunterGetInterviewAppointmentsResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterGetInterviewAppointmentsResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterGetInterviewAppointmentsRequest extends BaseApiRequest<HunterGetInterviewAppointmentsResponse> {
    /**
     * No fields are declared, so the only inputs are the callback passed to the base class and the
     * fixed URL and method below.
     */
    public HunterGetInterviewAppointmentsRequest(HttpCallback<HunterGetInterviewAppointmentsResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewAppointments;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
