package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTopicMoreRequest.
 */
public class GetTopicMoreResponse extends HttpResponse {
}
