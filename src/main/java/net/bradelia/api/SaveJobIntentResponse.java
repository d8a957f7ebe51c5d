package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SaveJobIntentRequest.
 */
public class SaveJobIntentResponse extends HttpResponse {
}
