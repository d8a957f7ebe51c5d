/*
 * Holds only a success tip string from the job top reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekJobTopExperimentRequest.
 */
public class GeekJobTopExperimentResponse extends HttpResponse {
    public String successTips;
}
