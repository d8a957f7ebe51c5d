/*
 * Adds the interview's id, an int status and its text to the base reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossInterviewPostRequest.
 */
public class BossInterviewPostResponse extends HttpResponse {
    public long interviewId;
    public int status;
    public String statusDesc;
}
