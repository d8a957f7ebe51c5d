package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResumeRefreshGuideRequest.
 */
public class ResumeRefreshGuideResponse extends HttpResponse {
    /** The protocol address of the resume refresh guide; empty when there is none. */
    public String url;
}
