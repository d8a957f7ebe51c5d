package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBrandTopicShareRequest.
 */
public class GetBrandTopicShareResponse extends HttpResponse {
}
