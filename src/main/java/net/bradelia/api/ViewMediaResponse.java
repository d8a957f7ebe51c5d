package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ViewMediaRequest.
 */
public class ViewMediaResponse extends HttpResponse {
}
