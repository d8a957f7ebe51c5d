/*
 * Reply that holds a status code, its text and a cutoff time as a long.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InterviewAcceptOrRejectRequest.
 */
public class InterviewAcceptOrRejectResponse extends HttpResponse {
    /**
     * The code comes with readable text in the field below.
     */
    public int status;
    public String statusDesc;
    /**
     * A long value; its unit is not set here.
     */
    public long cancelCutoffTime;
}
