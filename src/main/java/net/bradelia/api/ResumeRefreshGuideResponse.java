package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResumeRefreshGuideRequest.
 */
public class ResumeRefreshGuideResponse extends HttpResponse {
}
