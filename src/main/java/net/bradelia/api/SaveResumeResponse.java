package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SaveResumeRequest.
 */
public class SaveResumeResponse extends HttpResponse {
}
