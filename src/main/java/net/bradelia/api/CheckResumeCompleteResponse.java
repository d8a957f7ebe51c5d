package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckResumeCompleteRequest.
 */
public class CheckResumeCompleteResponse extends HttpResponse {
}
