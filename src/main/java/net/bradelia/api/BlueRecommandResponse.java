package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of RegisterRecommendRequest.
 */
public class BlueRecommandResponse extends HttpResponse {
}
