/*
 * Describes a GET call to the interviewSchedule URL that takes no parameters; its callback is
 * typed for HunterInterviewArrangeResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterInterviewArrangeResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterInterviewArrangeRequest extends BaseApiRequest<HunterInterviewArrangeResponse> {
    public HunterInterviewArrangeRequest(HttpCallback<HunterInterviewArrangeResponse> cb) {
        super(cb);
    }

    /**
     * The URL constant is interviewSchedule, not a name that matches this class, so a search by
     * class name will not find it.
     */
    @Override
    public String getUrl() {
        return HunterApiUrls.interviewSchedule;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
