package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of VolunteerDeleteRequest.
 */
public class VolunteerDeleteResponse extends HttpResponse {
}
