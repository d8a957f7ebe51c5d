package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of NeedViewJobGuideRequest.
 */
public class NeedViewJobGuideResponse extends HttpResponse {
}
