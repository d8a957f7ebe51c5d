package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserF1PageGuideRequest.
 */
public class GetUserF1PageGuideResponse extends HttpResponse {
}
