/*
 * Adds one boolean, result, to the base reply fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossIsDisplaySwitchRequest.
 */
public class BossIsDisplayVIPResponse extends HttpResponse {
    public boolean result;
}
