package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of MateShareGeekRequest.
 */
public class MateShareGeekResponse extends HttpResponse {
}
