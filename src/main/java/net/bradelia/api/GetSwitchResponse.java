package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSwitchRequest.
 */
public class GetSwitchResponse extends HttpResponse {
    /** The switches as bits: bit n set means switch n is on. */
    public long switchCode;
}
