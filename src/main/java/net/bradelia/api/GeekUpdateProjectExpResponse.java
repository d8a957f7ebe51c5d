package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekUpdateProjectExpRequest.
 */
public class GeekUpdateProjectExpResponse extends HttpResponse {
}
