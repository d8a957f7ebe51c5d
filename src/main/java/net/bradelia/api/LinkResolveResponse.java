package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of LinkResolveRequest.
 */
public class LinkResolveResponse extends HttpResponse {
}
