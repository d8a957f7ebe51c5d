package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DeleteJobIntentRequest.
 */
public class DeleteJobIntentResponse extends HttpResponse {
}
