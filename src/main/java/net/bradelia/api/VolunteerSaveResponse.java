package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of VolunteerSaveRequest.
 */
public class VolunteerSaveResponse extends HttpResponse {
}
