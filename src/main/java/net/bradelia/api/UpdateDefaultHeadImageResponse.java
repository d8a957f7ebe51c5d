package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateDefaultHeadImageRequest.
 */
public class UpdateDefaultHeadImageResponse extends HttpResponse {
}
