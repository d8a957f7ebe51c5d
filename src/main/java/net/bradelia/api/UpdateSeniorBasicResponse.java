package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateSeniorBasicRequest.
 */
public class UpdateSeniorBasicResponse extends HttpResponse {
    /** The saved executive. */
    public long seniorId;
}
