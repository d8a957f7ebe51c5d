package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckResumeEmailRequest.
 */
public class CheckResumeEmailResponse extends HttpResponse {
}
