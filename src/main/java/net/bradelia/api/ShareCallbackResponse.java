package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ShareCallbackRequest.
 */
public class ShareCallbackResponse extends HttpResponse {
}
