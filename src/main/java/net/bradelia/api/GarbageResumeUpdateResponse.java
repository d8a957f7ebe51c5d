package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GarbageResumeUpdateRequest.
 */
public class GarbageResumeUpdateResponse extends HttpResponse {
}
