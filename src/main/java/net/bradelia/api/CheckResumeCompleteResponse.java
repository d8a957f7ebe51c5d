package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckResumeCompleteRequest.
 */
public class CheckResumeCompleteResponse extends HttpResponse {
    /** The resume's quality state: -1 asks for a better resume in a tip, 2 in the list's header. */
    public int bestResumeStatus;
}
