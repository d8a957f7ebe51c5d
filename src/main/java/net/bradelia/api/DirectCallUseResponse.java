/*
 * Holds one string, telX, returned when a direct call is used.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DirectCallUseRequest.
 */
public class DirectCallUseResponse extends HttpResponse {
    public String telX;
}
