package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InterviewInviteRequest.
 */
public class VideoInterviewResponse extends HttpResponse {
    /** The booked interview. */
    public long interviewId;
}
