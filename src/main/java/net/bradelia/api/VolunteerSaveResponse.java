package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of VolunteerSaveRequest.
 */
public class VolunteerSaveResponse extends HttpResponse {
    /** Id of the saved volunteer experience. */
    public long volunteerId;
}
