package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDefaultImageRequest.
 */
public class GetDefaultImageResponse extends HttpResponse {
}
