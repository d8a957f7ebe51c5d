package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DelMediaRequest.
 */
public class DelMediaResponse extends HttpResponse {
}
