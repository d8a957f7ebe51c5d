package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetInterviewRequest.
 */
public class GetInterviewResponse extends HttpResponse {
    public long interviewId;
    public long interviewTime;
    public long currentTime;
    public String interviewStatusDesc;

    /** The interview's state, null when there is none. */
    public Long interviewStatus;
}
