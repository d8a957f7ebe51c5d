package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of EduExpUpdateRequest.
 */
public class EduExpUpdateResponse extends HttpResponse {
}
