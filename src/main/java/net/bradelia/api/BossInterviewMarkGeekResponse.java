/*
 * Adds one int, status, to the base reply fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossInterviewMarkGeekRequest.
 */
public class BossInterviewMarkGeekResponse extends HttpResponse {
    public int status;
}
