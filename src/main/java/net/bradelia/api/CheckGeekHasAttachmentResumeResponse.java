package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckGeekHasAttachmentResumeRequest.
 */
public class CheckGeekHasAttachmentResumeResponse extends HttpResponse {
}
