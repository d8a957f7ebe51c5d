package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InterviewAcceptShareRequest.
 */
public class InterviewAcceptShareResponse extends HttpResponse {
}
