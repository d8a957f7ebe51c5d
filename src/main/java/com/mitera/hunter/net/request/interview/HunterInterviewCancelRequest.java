/*
 * Describes a GET call to the interviewCancel URL that sends an interviewId with a free-text
 * reason and expects HunterInterviewCancelResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterInterviewCancelResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterInterviewCancelRequest extends BaseApiRequest<HunterInterviewCancelResponse> {
    @Expose
    public long interviewId;
    /**
     * The text is carried as it is: nothing here checks its length or emptiness, and it stays null
     * when unset.
     */
    @Expose
    public String reason;

    public HunterInterviewCancelRequest(HttpCallback<HunterInterviewCancelResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewCancel;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
