/*
 * Reply that holds an interview status code and its text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InterviewCancelRequest.
 */
public class InterviewCancelResponse extends HttpResponse {
    /**
     * The code is paired with the description below.
     */
    public int status;
    public String statusDesc;
}
